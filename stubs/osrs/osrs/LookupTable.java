// Stand-in for the game client's lookup table (absent from the package): the type only, as the osrs files in
// the build use it.
package osrs;

public class LookupTable {

	static LookupTable defaultTable;
	int mode;
}
