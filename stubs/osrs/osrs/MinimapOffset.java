// Stand-in for the game client's MinimapOffset (absent from the package): only the members the osrs
// files use.
package osrs;

public class MinimapOffset extends ChatMessenger {
	static int centerZ;
	static int pickOriginZ;

	MinimapOffset(LayoutGroup arg0) {
	}
}
