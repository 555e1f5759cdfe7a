// Stand-in for the game client's ErrorDialog (absent from the package): only the members the osrs
// files use.
package osrs;

public class ErrorDialog {
	static int[] diagX;
	static int[] diagY;
	static int[] dirX;
	static int[] dirY;
	static int[] spanX;
	static int[] spanY;

	static int dismiss(int arg0) {
		return 0;
	}

	static int findRoots(float[] arg0, int arg1, float arg2, boolean arg3, float arg4, boolean arg5, float[] arg6, int arg7) {
		return 0;
	}

	static int show(String arg0, String arg1, String arg2, int arg3) {
		return 0;
	}
}
