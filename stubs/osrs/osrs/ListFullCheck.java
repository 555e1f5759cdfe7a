// Stand-in for the game client's ListFullCheck (absent from the package): only the members the osrs
// files use.
package osrs;

public class ListFullCheck {
	static final Pool pool = new Pool();

	static boolean isFull(FriendList arg0, int arg1) {
		return false;
	}

	static boolean isFull(IgnoreList arg0, int arg1) {
		return false;
	}

	/** Takes back resources that are done with. */
	static final class Pool {
		void release(Object resource) {
		}
	}
}
