// Stand-in for the game client's CameraController (absent from the package): only the members the
// osrs files use.
package osrs;

public class CameraController extends ChatMessenger {
	static int pitch;

	CameraController(LayoutGroup arg0) {
	}

	static int sortRange(WorldEntry[] arg0, int arg1, int arg2, int[] arg3, int[] arg4, byte arg5) {
		return 0;
	}

	static int sortWorlds(WorldEntry[] arg0, int arg1, int arg2, int[] arg3, int[] arg4, byte arg5) {
		return 0;
	}
}
