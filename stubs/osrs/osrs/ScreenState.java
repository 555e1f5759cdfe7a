// Stand-in for the game client's ScreenState (absent from the package): only the members the osrs
// files use.
package osrs;

public class ScreenState {
	int baseName;
	static int centerX;
	static int lastRegionX;
}
