// Stand-in for the game client's EnvelopeData (absent from the package): only the members the osrs
// files use.
package osrs;

public class EnvelopeData {
	static int sendAlreadyFriendMessage(String arg0, byte arg1) {
		return 0;
	}
}
