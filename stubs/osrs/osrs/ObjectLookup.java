// Stand-in for the game client's ObjectLookup (absent from the package): only the members the osrs
// files use.
package osrs;

public class ObjectLookup {
	static int extentY;
	static int pickDirY;

	static int getValue(int arg0, int arg1, int arg2) {
		return 0;
	}
}
