// Stand-in for the game client's RSIndexType (absent from the package): only the members the osrs
// files use.
package osrs;

public class RSIndexType {
	int id;
	static RSIndexType reference;

	static boolean isKeyBlocked(int arg0, int arg1) {
		return false;
	}
}
