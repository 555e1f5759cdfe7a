// Stand-in for the game client's CameraOrientation (absent from the package): only the members the
// osrs files use.
package osrs;

public class CameraOrientation {
	static int yaw;

	static ObjectDefinition2 getDefinition(int arg0, int arg1) {
		return null;
	}
}
