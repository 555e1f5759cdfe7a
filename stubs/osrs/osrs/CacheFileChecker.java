// Stand-in for the game client's CacheFileChecker (absent from the package): only the members the
// osrs files use.
package osrs;

import java.io.File;

public class CacheFileChecker {
	static int stringStackSize;

	static AccessCheck getKeyboardState(int arg0) {
		return null;
	}

	static boolean isWritable(File arg0, boolean arg1, byte arg2) {
		return false;
	}
}
