// Stand-in for the game client's CacheTable (absent from the package): only the members the osrs
// files use.
package osrs;

public class CacheTable {

}
