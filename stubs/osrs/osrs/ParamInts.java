// Stand-in for the game client's ParamInts (absent from the package): only the members the osrs
// files use.
package osrs;

public class ParamInts {
	static int lookupInt(LruCache2 arg0, int arg1, int arg2, int arg3) {
		return 0;
	}
}
