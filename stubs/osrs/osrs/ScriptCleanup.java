// Stand-in for the game client's ScriptCleanup (absent from the package): only the members the osrs
// files use.
package osrs;

public class ScriptCleanup {
	static InterfaceManager activeChannel;

	byte[] encode(byte arg0) {
		return null;
	}

	static int flush(byte arg0) {
		return 0;
	}
}
