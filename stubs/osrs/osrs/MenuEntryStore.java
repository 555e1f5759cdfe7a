// Stand-in for the game client's MenuEntryStore (absent from the package): only the members the
// osrs files use.
package osrs;

import net.runelite.api.Menu;

public class MenuEntryStore implements Menu {
	boolean[] forceLeftClick;
	int[] identifiers;
	int[] itemIds;
	String[] options;
	int[] params0;
	int[] params1;
	MenuEntryStore[] subMenus;
	String[] targets;
	int[] types;
	int[] worldViewIds;

	MenuEntryStore(boolean arg0) {
	}
}
