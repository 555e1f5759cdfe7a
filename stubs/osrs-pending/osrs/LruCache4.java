// Stand-in for the game client's LruCache4 (absent from the package): only the members the osrs
// files use.
package osrs;

public class LruCache4 {
	LruCache4(int arg0) {
	}

	DequeNode first() {
		return null;
	}

	int get(int arg0) {
		return 0;
	}

	class392 method11471(long arg0) {
		return null;
	}

	class392 method11474() {
		return null;
	}

	class392 method11475() {
		return null;
	}

	class392 method11476(long arg0) {
		return null;
	}

	class392 method11478(long arg0) {
		return null;
	}

	static int method11479(LruCache4 arg0, class392 arg1, long arg2) {
		return 0;
	}

	DequeNode next() {
		return null;
	}
}
