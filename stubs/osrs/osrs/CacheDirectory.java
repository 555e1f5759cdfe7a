// Stand-in for the game client's CacheDirectory (absent from the package): only the members the
// osrs files use.
package osrs;

public class CacheDirectory {
	static CacheFile dataFile;
	static java.io.File directory;
	static CacheFile masterIndexFile;
}
