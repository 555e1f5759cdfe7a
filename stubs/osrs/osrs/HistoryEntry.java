// Stand-in for the game client's HistoryEntry (absent from the package): only the members the osrs
// files use.
package osrs;

public class HistoryEntry {
	final SceneLocation location = new SceneLocation();
	int timestamp;
}
