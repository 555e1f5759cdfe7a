// Stand-in for the game client's ItemLayerData (absent from the package): only the members the osrs
// files use.
package osrs;

public class ItemLayerData {
	int getFirstNode() {
		return 0;
	}
}
