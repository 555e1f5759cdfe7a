// Stand-in for the game client's IdComparator (absent from the package): only the members the osrs
// files use.
package osrs;

import java.util.Comparator;

public class IdComparator implements Comparator {
	@Override
	public int compare(Object first, Object second) {
		return Integer.compare(((SortableEntry) first).key, ((SortableEntry) second).key);
	}
}
