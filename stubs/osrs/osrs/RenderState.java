// Stand-in for the game client's RenderState (absent from the package): only the members the osrs
// files use.
package osrs;

public class RenderState {
	static int cameraX;
}
