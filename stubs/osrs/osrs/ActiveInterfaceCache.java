// Stand-in for the game client's ActiveInterfaceCache (absent from the package): only the members
// the osrs files use.
package osrs;

public class ActiveInterfaceCache {
	static void renderComponent(RSInterface[] arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9) {
	}
}
