// Stand-in for the game client's FriendList (absent from the package): only the members the osrs
// files use.
package osrs;

import java.util.Comparator;

public class FriendList {
	FriendIterator entries = new FriendIterator();

	FriendList(LookupTable arg0) {
	}

	boolean add(Loader arg0, int arg1) {
		return false;
	}

	void add(Comparator arg0, int arg1) {
	}

	void clear(int arg0) {
	}

	FriendStatus find(Loader arg0, byte arg1) {
		return null;
	}

	net.runelite.api.Friend findByName(String arg0) {
		return null;
	}

	Object get(int arg0, int arg1) {
		return null;
	}

	boolean hasFriend(Loader arg0, boolean arg1, int arg2) {
		return false;
	}

	void readUpdate(RSBuffer arg0, int arg1, short arg2) {
	}

	boolean remove(Loader arg0, int arg1) {
		return false;
	}

	void reset(byte arg0) {
	}

	int size(int arg0) {
		return 0;
	}
}
