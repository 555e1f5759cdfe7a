// Stand-in for the game client's table of loaded NpcTables (absent from the package; client.npcTables):
// only the members the osrs files use.
package osrs;

import java.util.ArrayList;
import java.util.Iterator;

public class NpcTableList extends ArrayList<NpcTable> {
	int getCount(int garbage) {
		return size();
	}

	Iterator<NpcTable> entryIterator() {
		return iterator();
	}
}
