// Stand-in for the game client's WorldMapLoader (absent from the package): only the members the
// osrs files use.
package osrs;

public class WorldMapLoader {
	WorldMapLoader(RSAbstractArchive arg0) {
	}

	int getProgress(int arg0) {
		return 0;
	}

	boolean isLoaded(int arg0) {
		return false;
	}

	static int reset(WorldMapLoader arg0, int arg1) {
		return 0;
	}

	int setAreaName(String arg0, int arg1) {
		return 0;
	}
}
