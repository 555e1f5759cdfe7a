// Stand-in for the game client's IndexFileStore (absent from the package): only the members the
// osrs files use.
package osrs;

public class IndexFileStore extends ChainedComparator {
	static int dayNumber;
	static CacheFile[] indexFiles;

	IndexFileStore(boolean arg0) {
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareChained((Node) first, (Node) second, 0);
	}

	static int resetStores(short arg0) {
		return 0;
	}
}
