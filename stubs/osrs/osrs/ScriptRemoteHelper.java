// Stand-in for the game client's ScriptRemoteHelper (absent from the package): only the members the
// osrs files use.
package osrs;

public class ScriptRemoteHelper {
	static boolean[] varcFlags;
	static int[] varcValues;

	static int runRemote(String arg0, int arg1) {
		return 0;
	}
}
