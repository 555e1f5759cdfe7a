// Stand-in for the game client's EntryCounter (absent from the package): only the members the osrs
// files use.
package osrs;

public class EntryCounter {
	static WorldEntry fetchEntry(int arg0) {
		return null;
	}
}
