// Stand-in for the game client's InterfaceCloser (absent from the package): only the members the
// osrs files use.
package osrs;

public class InterfaceCloser extends Loader {
	InterfaceCloser(boolean arg0) {
	}

	static int invalidate(RSInterface arg0, int arg1) {
		return 0;
	}

	static int invalidateWidget(RSInterface arg0, int arg1) {
		return 0;
	}
}
