// Stand-in for the game client's ChatMessenger (absent from the package): only the members the osrs
// files use.
package osrs;

public abstract class ChatMessenger extends DequeNode {
	static SyncStateType[] entryPool;

	static int addMessage(String arg0, String arg1, String arg2, byte arg3) {
		return 0;
	}

	void apply(MapLookup arg0, byte arg1) {
	}

	void decode(RSBuffer arg0, int arg1) {
	}

	static int runScript(ScriptContext arg0, int arg1, int arg2, int arg3) {
		return 0;
	}

	static int sendMessage(String arg0, String arg1, String arg2, byte arg3) {
		return 0;
	}

	static int setLoginMessages(String arg0, String arg1, String arg2, byte arg3) {
		return 0;
	}
}
