// Stand-in for the game client's FriendStatus (absent from the package): only the members the osrs
// files use.
package osrs;

public class FriendStatus {
	boolean isOnline(byte arg0) {
		return false;
	}
}
