// Stand-in for the game client's ItemEntry (absent from the package): only the members the osrs
// files use.
package osrs;

import net.runelite.api.Node;

public class ItemEntry extends Node {
	static int cameraX;
	int id;
	int ownerIndex;
	int quantity;
	int sortValue;

	static int getStackQuantity(ItemEntry arg0, byte arg1) {
		return 0;
	}
}
