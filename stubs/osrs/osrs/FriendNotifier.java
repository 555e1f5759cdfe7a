// Stand-in for the game client's FriendNotifier (absent from the package): only the members the
// osrs files use.
package osrs;

public class FriendNotifier {
	static int sendSelfAddMessage(int arg0) {
		return 0;
	}
}
