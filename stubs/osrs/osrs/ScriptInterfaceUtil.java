// Stand-in for the game client's ScriptInterfaceUtil (absent from the package): only the members
// the osrs files use.
package osrs;

public class ScriptInterfaceUtil {
	static int layoutChildren(RSInterface[] arg0, RSInterface arg1, boolean arg2, int arg3) {
		return 0;
	}
}
