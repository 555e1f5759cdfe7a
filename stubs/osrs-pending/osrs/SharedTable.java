// Stand-in for the game client's SharedTable (absent from the package): only the members the osrs
// files use.
package osrs;

public class SharedTable {
	String label;
	int name;
	int sharedCount;
	int sharedId;

	int add(ItemSortComparator arg0, int arg1) {
		return 0;
	}

	int add(NameOrderComparator arg0, int arg1) {
		return 0;
	}

	int add(ValueOrderComparator arg0, int arg1) {
		return 0;
	}

	int clear(int arg0) {
		return 0;
	}

	int get(int arg0, int arg1) {
		return 0;
	}

	static int refresh(SharedTable arg0, byte arg1) {
		return 0;
	}

	int reset(byte arg0) {
		return 0;
	}

	int size(int arg0) {
		return 0;
	}
}
