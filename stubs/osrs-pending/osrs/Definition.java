// Stand-in for the game client's definition archives (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public class Definition {
	static RSAbstractArchive primaryArchive;
	static RSAbstractArchive secondaryArchive;

	static RSAbstractArchive archive;
	static java.util.Calendar cachedDefinitions;
	int id;
	static java.util.List primaryCache;
	static java.util.List secondaryCache;

	int decode(RSBuffer arg0, int arg1) {
		return 0;
	}
}
