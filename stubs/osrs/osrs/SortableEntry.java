// Stand-in for the game client's SortableEntry (absent from the package): only the members the osrs
// files use.
package osrs;

public class SortableEntry {
	SortableEntry info;
	int key;
	GrandExchangeOfferData offer;
	int sortKey;
	int time;
	int world;

	SortableEntry(RSBuffer arg0, byte arg1, int arg2) {
	}

	String getName(int arg0) {
		return null;
	}

	String getPreviousName(int arg0) {
		return null;
	}
}
