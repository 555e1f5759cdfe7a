// Stand-in for the game client's ParamSetter (absent from the package): only the members the osrs
// files use.
package osrs;

public class ParamSetter {
	static int apply(int arg0, byte arg1) {
		return 0;
	}

	static int applyParams(NpcTable arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, String[] arg9, int arg10, int arg11, int arg12) {
		return 0;
	}

	int getInt(int arg0, byte arg1) {
		return 0;
	}

	String getString(int arg0, int arg1) {
		return null;
	}

	static int logError(int arg0, byte arg1) {
		return 0;
	}

	int reset(int arg0) {
		return 0;
	}

	int setInt(int arg0, int arg1, byte arg2) {
		return 0;
	}

	static int setState(int arg0, byte arg1) {
		return 0;
	}

	static int setString(ParamSetter arg0, int arg1, String arg2, int arg3) {
		return 0;
	}
}
