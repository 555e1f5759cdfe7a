// Stand-in for the game client's FriendList (absent from the package): only the members the osrs
// files use.
package osrs;

public class FriendList {
	int entries;

	FriendList(LookupTable arg0) {
	}

	int add(Loader arg0, int arg1) {
		return 0;
	}

	int clear(int arg0) {
		return 0;
	}

	FriendStatus find(Loader arg0, byte arg1) {
		return null;
	}

	int findByName(String arg0) {
		return 0;
	}

	int get(int arg0, int arg1) {
		return 0;
	}

	boolean hasFriend(Loader arg0, boolean arg1, int arg2) {
		return false;
	}

	int readUpdate(RSBuffer arg0, int arg1, short arg2) {
		return 0;
	}

	int reset(byte arg0) {
		return 0;
	}

	int size(int arg0) {
		return 0;
	}
}
