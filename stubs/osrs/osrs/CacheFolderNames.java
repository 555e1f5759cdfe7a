// Stand-in for the game client's CacheFolderNames (absent from the package): only the members the
// osrs files use.
package osrs;

public class CacheFolderNames extends ChainedComparator {
	static String[] cacheDirectoryNames;
	static int current;
	static int gameWidth;

	CacheFolderNames(boolean arg0) {
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareChained((Node) first, (Node) second, 0);
	}
}
