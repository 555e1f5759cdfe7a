// Stand-in for the game client's bounded cache (absent from the package): only the members the osrs
// files in the build use.
package osrs;

public class LruCache {
	final int capacity;

	public LruCache(int capacity) {
		this.capacity = capacity;
	}
}
