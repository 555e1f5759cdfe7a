// Stand-in for the game client's SceneLocation (absent from the package): only the members the osrs
// files use.
package osrs;

public class SceneLocation {
	int floatX;
	int floatY;

	int copyFrom(SceneLocation arg0, int arg1) {
		return 0;
	}

	int getFloor(byte arg0) {
		return 0;
	}

	static int getPixelX(SceneLocation arg0, byte arg1) {
		return 0;
	}

	static int getPixelY(SceneLocation arg0, int arg1) {
		return 0;
	}

	int getPlane(byte arg0) {
		return 0;
	}

	int getRotation(byte arg0) {
		return 0;
	}

	static int getTileX(SceneLocation arg0, int arg1) {
		return 0;
	}

	int getTileY(byte arg0) {
		return 0;
	}

	static int setPosition(SceneLocation arg0, int arg1, int arg2, int arg3) {
		return 0;
	}

	static int setRect(SceneLocation arg0, int arg1, int arg2, int arg3, int arg4, byte arg5) {
		return 0;
	}
}
