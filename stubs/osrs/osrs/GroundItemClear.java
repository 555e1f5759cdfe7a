// Stand-in for the game client's GroundItemClear (absent from the package): only the members the
// osrs files use.
package osrs;

public class GroundItemClear {
	/** Zeroes length ints of the array from offset on. */
	static void clearRange(int[] array, int offset, int length) {
		java.util.Arrays.fill(array, offset, offset + length, 0);
	}
}
