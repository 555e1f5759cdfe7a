// Stand-in for the game client's TitleTable (absent from the package): only the members the osrs
// files use.
package osrs;

public class TitleTable {
	static RSAbstractArchive archive;
	static LruCache cache;

	static OsInfo get(int arg0, int arg1) {
		return null;
	}

	String getStringValue(int arg0) {
		return null;
	}
}
