// Stand-in for the game client's Varps (absent from the package): only the members the osrs files
// use.
package osrs;

public class Varps {
	static int[] values;
}
