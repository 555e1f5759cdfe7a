// Stand-in for the game client's node pool (absent from the package): a ring around its head linked
// through value; only the members the osrs files in the build use.
package osrs;

public class ObjectPool {
	final ChatLine sentinel = new ChatLine();
	ChatLine head = this.sentinel;

	public ObjectPool() {
		this.reset();
	}

	void reset() {
		this.sentinel.value = this.sentinel;
		this.head = this.sentinel;
	}

	int add(CacheNode arg0) {
		return 0;
	}

	int add(WeakCacheNode arg0) {
		return 0;
	}

	int addLast(ChatLine arg0) {
		return 0;
	}

	int first() {
		return 0;
	}

	int next() {
		return 0;
	}

	static CacheNode pollLast(ObjectPool arg0) {
		return null;
	}

	static int replace(SoftCacheNode arg0, CacheNode arg1) {
		return 0;
	}
}
