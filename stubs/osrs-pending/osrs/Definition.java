// Stand-in for the game client's definition archives (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public class Definition {
	static RSAbstractArchive primaryArchive;
	static RSAbstractArchive secondaryArchive;

	static RSAbstractArchive archive;
	static int cachedDefinitions;
	int id;
	static int primaryCache;
	static int secondaryCache;

	int decode(RSBuffer arg0, int arg1) {
		return 0;
	}
}
