// Stand-in for the game client's StringUtil (absent from the package): only the members the osrs
// files use.
package osrs;

public class StringUtil {
	static RSNodeDeque pendingRequests;

	static String concat(String[] arg0, int arg1, int arg2, int arg3) {
		return null;
	}
}
