// Stand-in for the game client's ItemMenuState (absent from the package): only the members the osrs
// files use.
package osrs;

public class ItemMenuState {
	ArchiveLoader font;
	static boolean isOpen;
	int mode;
	boolean wrapping;

	int alignX(int arg0, byte arg1) {
		return 0;
	}

	static int alignY(ItemMenuState arg0, int arg1, int arg2) {
		return 0;
	}

	static Config configAt(ItemMenuState arg0, int arg1, byte arg2) {
		return null;
	}

	int getBreakMode(byte arg0) {
		return 0;
	}

	static Config getLastConfig(ItemMenuState arg0, byte arg1) {
		return null;
	}

	int getLayoutMode(byte arg0) {
		return 0;
	}

	TextSpan getSpan(int arg0, int arg1, int arg2) {
		return null;
	}

	static int getTextLength(ItemMenuState arg0, int arg1) {
		return 0;
	}

	int getWrapMode(byte arg0) {
		return 0;
	}
}
