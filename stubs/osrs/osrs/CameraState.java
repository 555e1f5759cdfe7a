// Stand-in for the game client's CameraState (absent from the package): only the members the osrs
// files use.
package osrs;

public class CameraState {
	static int computeDepth(int arg0) {
		return 0;
	}

	static int drawFlatTriangle(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, float arg6, float arg7, float arg8, int arg9, int arg10, int arg11) {
		return 0;
	}

	static int drawTexturedTriangle(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, float arg6, float arg7, float arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19, int arg20, int arg21) {
		return 0;
	}
}
