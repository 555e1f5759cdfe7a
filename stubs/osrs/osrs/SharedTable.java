// Stand-in for the game client's SharedTable (absent from the package): only the members the osrs
// files use.
package osrs;

public class SharedTable {
	String label;
	String name;
	int sharedCount;
	int sharedId;

	void add(java.util.Comparator arg0, int arg1) {
	}

	int clear(int arg0) {
		return 0;
	}

	ItemEntry get(int arg0, int arg1) {
		return null;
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
