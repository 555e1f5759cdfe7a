// Stand-in for the game client's ArchiveHolder (absent from the package): only the members the osrs
// files use.
package osrs;

public class ArchiveHolder {
	static RSAbstractArchive archive;
	static MapLookup defaultState;
	static java.util.List holder;

	static int setNameValue(String arg0, int arg1, int arg2) {
		return 0;
	}
}
