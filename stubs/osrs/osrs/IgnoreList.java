// Stand-in for the game client's IgnoreList (absent from the package): only the members the osrs
// files use.
package osrs;

import java.util.Comparator;

public class IgnoreList {
	IgnoreList(LookupTable arg0) {
	}

	boolean add(Loader arg0, int arg1) {
		return false;
	}

	void add(Comparator arg0, int arg1) {
	}

	void clear(int arg0) {
	}

	boolean contains(Loader arg0, byte arg1) {
		return false;
	}

	net.runelite.api.Ignore findByName(String arg0) {
		return null;
	}

	Object get(int arg0, int arg1) {
		return null;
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
