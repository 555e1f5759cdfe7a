// Stand-in for the game client's ArchiveUtils (absent from the package): only the members the osrs
// files use.
package osrs;

public interface ArchiveUtils extends Iterable {
	static int getGroupFileCount(RSAbstractArchive arg0, int arg1, int arg2) {
		return 0;
	}
}
