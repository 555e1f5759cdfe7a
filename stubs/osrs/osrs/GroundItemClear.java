// Stand-in for the game client's GroundItemClear (absent from the package): only the members the
// osrs files use.
package osrs;

public class GroundItemClear {
	static int clearRange(int[] arg0, int arg1, int arg2) {
		return 0;
	}
}
