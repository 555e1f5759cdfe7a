// Stand-in for the game client's ObjectHashKey (absent from the package): only the members the osrs
// files use.
package osrs;

public class ObjectHashKey {
	static int getLocId(long arg0) {
		return 0;
	}

	static int getObjectId(long arg0) {
		return 0;
	}

	static int setFlag(String arg0, boolean arg1, int arg2) {
		return 0;
	}

	static int updateGameState(int arg0, byte arg1) {
		return 0;
	}
}
