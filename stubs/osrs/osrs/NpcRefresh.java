// Stand-in for the game client's NpcRefresh (absent from the package): only the members the osrs
// files use.
package osrs;

public class NpcRefresh {
	static String colorTag(int arg0, byte arg1) {
		return "<col=" + Integer.toHexString(arg0) + ">";
	}

	static int colorText(int arg0, byte arg1) {
		return 0;
	}

	static int refresh(NpcActor arg0, byte arg1) {
		return 0;
	}
}
