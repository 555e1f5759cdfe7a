// Stand-in for the game client's Pools (absent from the package): only the members the osrs files
// use.
package osrs;

public class Pools {
	static Quaternion acquire(byte arg0) {
		return null;
	}

	static Quaternion obtainQuaternion(byte arg0) {
		return null;
	}
}
