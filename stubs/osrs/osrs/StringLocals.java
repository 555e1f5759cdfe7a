// Stand-in for the game client's StringLocals (absent from the package): only the members the osrs
// files use.
package osrs;

public class StringLocals extends ChatMessenger {
	static int selectedEntityIndex;
	static String[] values;

	StringLocals(LayoutGroup arg0) {
	}

	static int getEntryY(int arg0, byte arg1) {
		return 0;
	}
}
