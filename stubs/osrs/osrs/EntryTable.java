// Stand-in for the game client's picked-entry table (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public class EntryTable {
	static boolean dirty;
	static int size;
}
