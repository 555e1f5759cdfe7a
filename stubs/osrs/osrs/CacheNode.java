// Stand-in for the game client's CacheNode (absent from the package): an entry of the sized cache,
// in its table by hash and in its recent list by the dual links; only the members the osrs files use.
package osrs;

public class CacheNode extends RSDualNode {
	long accessCount;
	int size;

	CacheNode(int size) {
		this.size = size;
	}

	void clearValue() {
		this.removeDual();
	}

	Object getValue() {
		return null;
	}

	boolean isWeak() {
		return false;
	}
}
