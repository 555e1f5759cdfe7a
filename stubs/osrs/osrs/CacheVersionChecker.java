// Stand-in for the game client's CacheVersionChecker (absent from the package): only the members
// the osrs files use.
package osrs;

public class CacheVersionChecker {
	static int checkVersion(short arg0) {
		return 0;
	}

	static int encodeName(String arg0, int arg1) {
		return 0;
	}

	static int stringSize(String arg0, int arg1) {
		return 0;
	}
}
