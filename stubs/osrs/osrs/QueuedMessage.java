// Stand-in for the game client's QueuedMessage (absent from the package): only the members the osrs
// files use.
package osrs;

public class QueuedMessage {
	static int getPrefix(QueuedMessage arg0, byte arg1) {
		return 0;
	}

	int getSender(byte arg0) {
		return 0;
	}

	static int getText(QueuedMessage arg0, byte arg1) {
		return 0;
	}

	int getType(int arg0) {
		return 0;
	}
}
