// Stand-in for the game client's ScriptBoolSetterI (absent from the package): one of the sort orders a
// script adds to a member list (new ScriptBoolSetterI(ascending)), a chained comparator; only the
// members the osrs files use.
package osrs;

public class ScriptBoolSetterI extends ChainedComparator {
	ScriptBoolSetterI(boolean arg0) {
	}

	@Override
	public int compare(Object first, Object second) {
		return this.compareChained((Node) first, (Node) second, 0);
	}
}
