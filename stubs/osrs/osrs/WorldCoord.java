// Stand-in for the game client's WorldCoord (absent from the package): only the members the osrs
// files use.
package osrs;

public class WorldCoord {
	int plane;
	int x;
	int y;

	/** From a packed coordinate: plane in bits 28 and up, x in bits 14 to 27, y in the low 14 bits. */
	WorldCoord(int packed) {
		this.plane = packed >>> 28;
		this.x = packed >> 14 & 16383;
		this.y = packed & 16383;
	}

	WorldCoord(int plane, int x, int y) {
		this.plane = plane;
		this.x = x;
		this.y = y;
	}

	WorldCoord(WorldCoord other) {
		this(other.plane, other.x, other.y);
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
