// Stand-in for the game client's RegionMapFiles (absent from the package): only the members the
// osrs files use.
package osrs;

public class RegionMapFiles {
	static int[] mapFileIds;
}
