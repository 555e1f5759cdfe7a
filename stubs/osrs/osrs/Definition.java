// Stand-in for the game client's definition archives (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public class Definition {
	static RSAbstractArchive primaryArchive;
	static RSAbstractArchive secondaryArchive;

	static RSAbstractArchive archive;
	static LruCache cachedDefinitions;
	int id;
	static LruCache primaryCache;
	static LruCache secondaryCache;

	int decode(RSBuffer arg0, int arg1) {
		return 0;
	}
}
