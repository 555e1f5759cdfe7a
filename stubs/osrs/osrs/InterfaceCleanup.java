// Stand-in for the game client's InterfaceCleanup (absent from the package): only the members the
// osrs files use.
package osrs;

public class InterfaceCleanup {
	static int closeGroup(int arg0, int arg1) {
		return 0;
	}
}
