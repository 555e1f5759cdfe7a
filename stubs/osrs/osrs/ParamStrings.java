// Stand-in for the game client's ParamStrings (absent from the package): only the members the osrs
// files use.
package osrs;

public class ParamStrings {
	static String lookupString(LruCache2 arg0, int arg1, String arg2, int arg3) {
		return null;
	}
}
