// Stand-in for the game client's RectApplier (absent from the package): only the members the osrs
// files use.
package osrs;

public class RectApplier {
	static int apply(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, String arg6, String arg7, int arg8, int arg9, int arg10) {
		return 0;
	}
}
