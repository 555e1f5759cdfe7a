// Stand-in for the game client's TitleTable (absent from the package): only the members the osrs
// files use.
package osrs;

public class TitleTable {
	static RSAbstractArchive archive;
	static LruCache cache;

	/** The value type with the given type id (not its ordinal). */
	static OsInfo get(int typeId, int dummy) {
		return (OsInfo)SequenceDefinition.select(OsInfo.values(0), typeId, 0);
	}

	String getStringValue(int arg0) {
		return null;
	}
}
