// Stand-in for the game client's InterfaceCloser (absent from the package): only the members the
// osrs files use.
package osrs;

public class InterfaceCloser extends ChainedComparator {
	InterfaceCloser(boolean arg0) {
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareChained((Node) first, (Node) second, 0);
	}

	static int invalidate(RSInterface arg0, int arg1) {
		return 0;
	}

	static int invalidateWidget(RSInterface arg0, int arg1) {
		return 0;
	}
}
