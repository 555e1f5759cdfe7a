// Stand-in for the game client's DefinitionCache (absent from the package): only the members the
// osrs files use.
package osrs;

public class DefinitionCache {
	static LruCache cache;
}
