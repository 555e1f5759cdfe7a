// Stand-in for the game client's ColorUtil (absent from the package): only the members the osrs
// files use.
package osrs;

public class ColorUtil {
	static int getOverlayHue(TileOverlayDefinition arg0) {
		return 0;
	}
}
