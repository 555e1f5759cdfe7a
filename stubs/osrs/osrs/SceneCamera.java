// Stand-in for the game client's SceneCamera (absent from the package): only the members the osrs
// files use.
package osrs;

public class SceneCamera {
	static int setCameraFocus(int arg0, WorldCoord arg1, boolean arg2, byte arg3) {
		return 0;
	}
}
