// Stand-in for the game client's SceneCallback (absent from the package): only the members the osrs
// files use.
package osrs;

public class SceneCallback {
	static int centerY;
	static int current;
	static int gameHeight;
	static int pickOriginY;
}
