// Stand-in for the game client's AddIgnoreMessenger (absent from the package): only the members the
// osrs files use.
package osrs;

public class AddIgnoreMessenger {
	static int send(String arg0, int arg1) {
		return 0;
	}
}
