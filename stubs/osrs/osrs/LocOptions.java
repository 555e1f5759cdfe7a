// Stand-in for the game client's LocOptions (absent from the package): only the members the osrs
// files use.
package osrs;

public class LocOptions {
	static LocOptions ZOOM_KEY_A;
	static LocOptions ZOOM_KEY_B;
	static LocOptions ZOOM_KEY_C;

	static int addSubOption(int arg0, String arg1, String arg2, short arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9) {
		return 0;
	}

	static int getOpType(int arg0, int arg1) {
		return 0;
	}
}
