// Stand-in for the game client's StateCleaner (absent from the package): only the members the osrs
// files use.
package osrs;

public class StateCleaner {
	static int clear(int arg0) {
		return 0;
	}
}
