// Stand-in for the game client's HistoryEntry (absent from the package): only the members the osrs
// files use.
package osrs;

public class HistoryEntry {
	int location;
	int timestamp;
}
