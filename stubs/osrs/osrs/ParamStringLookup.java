// Stand-in for the game client's ParamStringLookup (absent from the package): only the members the
// osrs files use.
package osrs;

public class ParamStringLookup {
	static String getString(LruCache2 arg0, int arg1, String arg2, int arg3) {
		return null;
	}

	static String getStringParam(LruCache2 arg0, int arg1, String arg2, int arg3) {
		return null;
	}

	static String lookupParam(RSInterface arg0, int arg1) {
		return null;
	}
}
