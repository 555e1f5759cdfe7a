// Stand-in for the game client's Vector3Factory (absent from the package): only the members the
// osrs files use.
package osrs;

public class Vector3Factory {
	static Vector3 create(float arg0, float arg1, float arg2, int arg3) {
		return null;
	}
}
