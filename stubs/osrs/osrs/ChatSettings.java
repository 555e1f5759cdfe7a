// Stand-in for the game client's ChatSettings (absent from the package): only the members the osrs
// files use.
package osrs;

public class ChatSettings {
	static int clearInput(byte arg0) {
		return 0;
	}
}
