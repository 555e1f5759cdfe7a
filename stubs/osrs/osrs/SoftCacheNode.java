// Stand-in for the game client's SoftCacheNode (absent from the package): an aged cache entry whose
// value the collector may take back; only the members the osrs files use.
package osrs;

public class SoftCacheNode extends CacheNode {
	final java.lang.ref.SoftReference<Object> value;

	SoftCacheNode(Object value, int size) {
		super(size);
		this.value = new java.lang.ref.SoftReference<>(value);
	}

	@Override
	Object getValue() {
		return this.value.get();
	}

	@Override
	boolean isWeak() {
		return true;
	}
}
