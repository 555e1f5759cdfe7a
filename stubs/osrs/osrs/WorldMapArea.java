// Stand-in for the game client's WorldMapArea (absent from the package): only the members the osrs
// files use.
package osrs;

public class WorldMapArea {
	int countX;
	int countY;
	int startX;
	int startY;

	WorldMapArea(WorldMapData2 arg0) {
	}

	static int setVisible(int arg0, boolean arg1, boolean arg2, int arg3) {
		return 0;
	}
}
