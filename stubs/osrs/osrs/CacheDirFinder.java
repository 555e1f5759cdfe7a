// Stand-in for the game client's CacheDirFinder (absent from the package): only the members the
// osrs files use.
package osrs;

import java.io.File;

public class CacheDirFinder {
	static File findCacheDirectory(String arg0, String arg1, int arg2, int arg3) {
		return null;
	}

	static int sortParallel(float[] arg0, int[] arg1, int arg2) {
		return 0;
	}
}
