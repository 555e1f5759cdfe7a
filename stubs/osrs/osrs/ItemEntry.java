// Stand-in for the game client's ItemEntry (absent from the package): only the members the osrs
// files use.
package osrs;

public class ItemEntry extends Node {
	static int cameraX;
	int id;
	int ownerIndex;
	int quantity;
	int sortValue;

	Loader getUsername(int arg0) {
		return null;
	}

	int compareOrder(Node arg0, int arg1) {
		return 0;
	}

	static int getStackQuantity(ItemEntry arg0, byte arg1) {
		return 0;
	}
}
