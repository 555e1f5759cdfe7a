// Stand-in for the game client's bounded cache (absent from the package): only the members the osrs
// files use. Entries are kept by key up to the capacity, the least recently used dropped first.
package osrs;

public class LruCache {
	final int capacity;
	final java.util.LinkedHashMap<Long, Object> entries;

	public LruCache(int capacity) {
		this.capacity = capacity;
		this.entries = new java.util.LinkedHashMap<Long, Object>(16, 0.75F, true) {
			protected boolean removeEldestEntry(java.util.Map.Entry<Long, Object> eldest) {
				return this.size() > LruCache.this.capacity;
			}
		};
	}

	void clear() {
		this.entries.clear();
	}

	void reset() {
		this.entries.clear();
	}

	Object get(long key) {
		return this.entries.get(key);
	}

	Object fetch(long key) {
		return this.get(key);
	}

	Object lookup(long key) {
		return this.get(key);
	}

	Object peek(long key) {
		return this.get(key);
	}

	void put(Object value, long key) {
		this.entries.put(key, value);
	}

	void insert(Object value, long key) {
		this.put(value, key);
	}

	void store(Object value, long key) {
		this.put(value, key);
	}

	int setCapacity(int arg0) {
		return 0;
	}

	int setLimit(int arg0) {
		return 0;
	}
}
