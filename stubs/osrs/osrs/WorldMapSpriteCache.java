// Stand-in for the game client's WorldMapSpriteCache (absent from the package): only the members
// the osrs files use.
package osrs;

public class WorldMapSpriteCache {
	WorldMapSpriteCache(int arg0) {
	}

	int init(byte arg0) {
		return 0;
	}
}
