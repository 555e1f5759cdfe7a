// Stand-in for the game client's VarSetter (absent from the package): only the members the osrs
// files use.
package osrs;

public class VarSetter {
	int height;
	int targetX;
	int targetY;
	int width;
	int x;
	int y;

	/** Whether the tile at level, x, y is the one this setter is for. */
	protected boolean matches(int level, int x, int y, MinimapScale scale, byte unused) {
		return false;
	}

	static SpotAnimationInstance first(LruCache2 arg0) {
		return null;
	}

	static int notifyVarChanged(int arg0, int arg1) {
		return 0;
	}

	static int setVarbit(int arg0, int arg1, int arg2) {
		return 0;
	}
}
