// Stand-in for the game client's EntryKeys (absent from the package): only the members the osrs
// files use.
package osrs;

public class EntryKeys {
	static boolean contains(int arg0, byte arg1) {
		return false;
	}

	static int findCharIndex(CharSequence arg0, int arg1, boolean arg2, byte arg3) {
		return 0;
	}

	static int getKey(int arg0, byte arg1) {
		return 0;
	}

	static int parseInt(CharSequence arg0, int arg1, boolean arg2, byte arg3) {
		return 0;
	}
}
