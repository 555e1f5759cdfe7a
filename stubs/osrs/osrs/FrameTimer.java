// Stand-in for the game client's FrameTimer (absent from the package): only the members the osrs
// files use.
package osrs;

public class FrameTimer {
	static int cameraSpeed;
	static int[] cosTable;
	static int[] sinTable;
	static Viewport viewport;
}
