// Stand-in for the game client's InterfaceOpener (absent from the package): a friend list entry; only the members the
// osrs files use.
package osrs;

public class InterfaceOpener extends Node {
	static int dispatchScript(ScriptContext arg0, int arg1) {
		return 0;
	}

	int compareOrder(Node other, int dummy) {
		return 0;
	}

	static int runScript(ScriptContext arg0, int arg1) {
		return 0;
	}
}
