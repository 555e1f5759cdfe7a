// Stand-in for the game client's RenderModes (absent from the package): only the members the osrs
// files use.
package osrs;

public class RenderModes {
	static int defaultMode;

	static int getModes() {
		return 0;
	}
}
