// Stand-in for the game client's OptionFilter (absent from the package): only the members the osrs
// files use.
package osrs;

public class OptionFilter {
	static boolean accepts(int arg0, int arg1, int arg2) {
		return false;
	}

	static int quickSort(String[] arg0, int[] arg1, int arg2, int arg3, int arg4) {
		return 0;
	}
}
