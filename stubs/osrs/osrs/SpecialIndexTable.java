// Stand-in for the game client's SpecialIndexTable (absent from the package): only the members the
// osrs files use.
package osrs;

public class SpecialIndexTable {
	static int[] indices;
}
