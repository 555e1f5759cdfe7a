// Stand-in for the game client's MinimapScale (absent from the package): only the members the osrs
// files use.
package osrs;

public class MinimapScale {
	static int extentZ;
	int[][] flags;
	int height;
	static int pickDirZ;
	int width;

	MinimapScale(int width, int height) {
		this.width = width;
		this.height = height;
		this.flags = new int[width][height];
	}

	static int addObjectCollision(MinimapScale arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
		return 0;
	}

	int addWallCollision(int arg0, int arg1, int arg2, int arg3, int arg4, byte arg5) {
		return 0;
	}

	int blockFloorDecoration(int arg0, int arg1, byte arg2) {
		return 0;
	}

	int markTile(int arg0, int arg1) {
		return 0;
	}
}
