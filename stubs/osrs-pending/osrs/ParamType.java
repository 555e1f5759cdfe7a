// Stand-in for the game client's ParamType (absent from the package): only the members the osrs
// files use.
package osrs;

public class ParamType extends ParamDefinition {
	static RSAbstractArchive archive;
	static int cache;
	boolean membersOnly;

	static int decode(ParamType arg0, RSBuffer arg1, byte arg2) {
		return 0;
	}

	int finish(int arg0) {
		return 0;
	}

	int getDefaultInt() {
		return 0;
	}

	int getDefaultString() {
		return 0;
	}

	int isString() {
		return 0;
	}
}
