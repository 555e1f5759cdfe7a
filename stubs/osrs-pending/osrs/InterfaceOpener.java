// Stand-in for the game client's InterfaceOpener (absent from the package): only the members the
// osrs files use.
package osrs;

public class InterfaceOpener {
	static int dispatchScript(ScriptContext arg0, int arg1) {
		return 0;
	}

	int getName(int arg0) {
		return 0;
	}

	int getText(byte arg0) {
		return 0;
	}

	static int runScript(ScriptContext arg0, int arg1) {
		return 0;
	}
}
