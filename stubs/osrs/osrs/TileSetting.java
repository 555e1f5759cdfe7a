// Stand-in for the game client's TileSetting (absent from the package): only the members the osrs
// files use.
package osrs;

public class TileSetting extends CachedArchive {
	int entityIndex;
	int slot;
	int tileX;
	int tileY;

	int contains(int arg0, byte arg1) {
		return 0;
	}

	String getOverride(int arg0, int arg1) {
		return null;
	}

	boolean hasOverride(int arg0, int arg1) {
		return false;
	}

	boolean isEnabled(int arg0, int arg1) {
		return false;
	}
}
