// Stand-in for the game client's CacheCleaner (absent from the package): only the members the osrs
// files use.
package osrs;

import javax.net.ssl.HttpsURLConnection;

public class CacheCleaner {
	static byte[][] mapData;

	CacheCleaner(String arg0) {
	}

	CacheCleaner(HttpsURLConnection arg0) throws java.io.IOException {
	}

	static int cleanDirectory(java.io.File arg0, byte arg1) {
		return 0;
	}

	static int getEntityIndex(int arg0, int arg1) {
		return 0;
	}

	static int scaleDepth(int arg0, int arg1) {
		return 0;
	}

	static int toDepth(int arg0, int arg1) {
		return 0;
	}
}
