// Stand-in for the game client's AbstractLocationEntity (absent from the package): only the members
// the osrs files use.
package osrs;

public abstract class AbstractLocationEntity {
	WorldCoord coord;
	WorldCoord location;
	WorldCoord startCoord;

	AbstractLocationEntity(WorldCoord arg0, WorldCoord arg1) {
	}

	abstract int getHeight(int garbage);

	public abstract int getSpriteId(int garbage);

	abstract int getWidth(int garbage);

	abstract SpriteLoadInfo getSprite(byte garbage);

	int getElementId(int arg0) {
		return 0;
	}

	int getId(int arg0) {
		return 0;
	}

	int getLayer(int arg0) {
		return 0;
	}

	boolean isIconVisible(int arg0) {
		return false;
	}

	static boolean isOptionAllowed(int arg0, int arg1, int arg2) {
		return false;
	}
}
