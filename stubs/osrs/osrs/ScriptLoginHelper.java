// Stand-in for the game client's ScriptLoginHelper (absent from the package): only the members the
// osrs files use.
package osrs;

public class ScriptLoginHelper {
	static int loginAction(String arg0, int arg1) {
		return 0;
	}
}
