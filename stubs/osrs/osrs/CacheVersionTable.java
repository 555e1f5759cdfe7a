// Stand-in for the game client's CacheVersionTable (absent from the package): only the members the
// osrs files use.
package osrs;

public class CacheVersionTable {
	static int[] counts;
	static int[] pooledCounts;
}
