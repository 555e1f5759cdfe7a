// Stand-in for the game client's WorldCoord (absent from the package): only the members the osrs
// files use.
package osrs;

public class WorldCoord {
	int plane;
	int x;
	int y;

	WorldCoord(int arg0) {
	}

	WorldCoord(int arg0, int arg1, int arg2) {
	}

	WorldCoord(WorldCoord arg0) {
	}

	static int getPlane(int arg0, int arg1) {
		return 0;
	}

	static int getTileCenter(int arg0, int arg1) {
		return 0;
	}

	static int getX(int arg0, int arg1) {
		return 0;
	}

	static int getY(int arg0, int arg1) {
		return 0;
	}

	static int pack(int arg0, int arg1, int arg2, byte arg3) {
		return 0;
	}

	int packed(byte arg0) {
		return 0;
	}

	int toPacked(byte arg0) {
		return 0;
	}

	int unpack(int arg0, int arg1) {
		return 0;
	}
}
