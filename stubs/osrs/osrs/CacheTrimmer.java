// Stand-in for the game client's CacheTrimmer (absent from the package): only the members the osrs
// files use.
package osrs;

public class CacheTrimmer {
	static int trim(int arg0) {
		return 0;
	}
}
