// Stand-in for the game client's SceneGraph (absent from the package): only the members the osrs
// files use.
package osrs;

public class SceneGraph {
	int addEntity(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, long arg7, boolean arg8) {
		return 0;
	}

	static int getGameObjectTag(SceneGraph arg0, int arg1, int arg2, int arg3) {
		return 0;
	}

	static int getGroundObjectTag(SceneGraph arg0, int arg1, int arg2, int arg3) {
		return 0;
	}

	int getObjectConfig(int arg0, int arg1, int arg2, long arg3) {
		return 0;
	}

	/** The config of the object with this tag on the tile, or -1 when there is none. */
	int test(int plane, int x, int y, long tag) {
		return -1;
	}

	static int getWallTag(SceneGraph arg0, int arg1, int arg2, int arg3) {
		return 0;
	}
}
