// Stand-in for the game client's WidgetNodeFlags (absent from the package): a member list entry with
// flags, as the script ops 3626 and 3627 read it; only the members the osrs files use.
package osrs;

public class WidgetNodeFlags extends ItemEntry {
	boolean hasFlag(int arg0) {
		return false;
	}

	boolean isFlagSet(byte arg0) {
		return false;
	}
}
