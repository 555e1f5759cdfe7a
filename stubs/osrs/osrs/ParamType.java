// Stand-in for the game client's ParamType (absent from the package): only the members the osrs
// files use.
package osrs;

public class ParamType extends ParamDefinition {
	static RSAbstractArchive archive;
	static LruCache cache;
	boolean membersOnly;

	static void decode(ParamType arg0, RSBuffer arg1, byte arg2) {
	}

	void finish(int arg0) {
	}
}
