// Stand-in for the game client's LruCache4 (absent from the package): nodes kept by key; only the
// members the osrs files use.
package osrs;

public class LruCache4 {
	final java.util.HashMap<Long, DequeNode> nodes = new java.util.HashMap<>();

	LruCache4(int arg0) {
	}

	DequeNode first() {
		return null;
	}

	DequeNode get(long key) {
		return this.nodes.get(key);
	}

	GroupRequest method11471(long arg0) {
		return null;
	}

	GroupRequest method11474() {
		return null;
	}

	GroupRequest method11475() {
		return null;
	}

	GroupRequest method11476(long arg0) {
		return null;
	}

	GroupRequest method11478(long arg0) {
		return null;
	}

	static void method11479(LruCache4 table, GroupRequest node, long key) {
		node.hash = key;
		table.nodes.put(key, node);
	}

	DequeNode next() {
		return null;
	}
}
