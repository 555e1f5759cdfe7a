// Stand-in for the game client's AbstractIndexCache (absent from the package): only the members the
// osrs files use.
package osrs;

public class AbstractIndexCache {
	static ParamType lookupParamType(int arg0, int arg1) {
		return null;
	}
}
