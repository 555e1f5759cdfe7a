// Stand-in for the game client's IgnoreList (absent from the package): only the members the osrs
// files use.
package osrs;

public class IgnoreList {
	IgnoreList(LookupTable arg0) {
	}

	int add(Loader arg0, int arg1) {
		return 0;
	}

	int clear(int arg0) {
		return 0;
	}

	int contains(Loader arg0, byte arg1) {
		return 0;
	}

	int findByName(String arg0) {
		return 0;
	}

	int get(int arg0, int arg1) {
		return 0;
	}

	int reset(byte arg0) {
		return 0;
	}

	int size(int arg0) {
		return 0;
	}
}
