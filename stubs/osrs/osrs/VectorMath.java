// Stand-in for the game client's VectorMath (absent from the package): only the members the osrs
// files use.
package osrs;

public class VectorMath {
	static Vec3f subtract(Vec3f arg0, Vec3f arg1, short arg2) {
		return null;
	}
}
