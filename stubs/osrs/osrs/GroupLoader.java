// Stand-in for the game client's GroupLoader (absent from the package): only the members the osrs
// files use.
package osrs;

public abstract class GroupLoader {
	GroupLoader(ArchiveContext arg0, GroupFileSource arg1, int arg2) {
	}

	protected abstract CacheEntryBase getEntry(int fileId, byte garbage);

	int size(int arg0) {
		return 0;
	}
}
