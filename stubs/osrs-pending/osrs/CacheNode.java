// Stand-in for the game client's CacheNode (absent from the package): only the members the osrs
// files use.
package osrs;

public class CacheNode extends DequeNode {
	int accessCount;
	int hash;
	int size;

	int clearValue() {
		return 0;
	}

	int getValue() {
		return 0;
	}

	boolean isWeak() {
		return false;
	}
}
