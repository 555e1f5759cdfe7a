// Stand-in for the game client's IntLocals (absent from the package): only the members the osrs
// files use.
package osrs;

public class IntLocals {
	static int[] values;
}
