// Stand-in for the game client's StringSorter (absent from the package): only the members the osrs
// files use.
package osrs;

public class StringSorter {
	static int sortWithIndices(String[] arg0, int[] arg1, byte arg2) {
		return 0;
	}
}
