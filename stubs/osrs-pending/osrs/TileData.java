// Stand-in for the game client's TileData (absent from the package): only the members the osrs
// files use.
package osrs;

public class TileData {
	int getSceneTileModelData() {
		return 0;
	}

	int getSceneTilePaintData() {
		return 0;
	}

	int getTileHeight() {
		return 0;
	}
}
