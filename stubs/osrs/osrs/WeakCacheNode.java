// Stand-in for the game client's WeakCacheNode (absent from the package): a cache entry holding its
// value; only the members the osrs files use.
package osrs;

public class WeakCacheNode extends CacheNode {
	final Object value;

	WeakCacheNode(Object value, int size) {
		super(size);
		this.value = value;
	}

	@Override
	Object getValue() {
		return this.value;
	}
}
