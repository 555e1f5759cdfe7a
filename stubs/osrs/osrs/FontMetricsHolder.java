// Stand-in for the game client's FontMetricsHolder (absent from the package): only the members the
// osrs files use.
package osrs;

public class FontMetricsHolder extends ChainedComparator {
	static IconDef lastMapEvent;
	static java.awt.FontMetrics metrics;

	FontMetricsHolder(boolean arg0) {
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareChained((Node) first, (Node) second, 0);
	}
}
