// Stand-in for the game client's ParamsReader (absent from the package): only the members the osrs
// files use.
package osrs;

public class ParamsReader {
	static LruCache2 readParams(RSBuffer arg0, LruCache2 arg1, short arg2) {
		return null;
	}
}
