// Stand-in for the game client's ParentRenderer (absent from the package): only the members the
// osrs files use.
package osrs;

public class ParentRenderer {
	static int interpolate(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, float arg8, float arg9, float arg10, byte arg11) {
		return 0;
	}
}
