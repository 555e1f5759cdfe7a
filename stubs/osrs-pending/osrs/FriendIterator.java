// Stand-in for the game client's FriendIterator (absent from the package): only the members the
// osrs files use.
package osrs;

public class FriendIterator {
	static FriendEntry2 next(int arg0) {
		return null;
	}
}
