// Stand-in for the game client's CacheRegistry (absent from the package): only the members the osrs
// files use.
package osrs;

public class CacheRegistry {
	static CacheRegistry cache = new CacheRegistry();

	void flush() {
	}
}
