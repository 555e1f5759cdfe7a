// Stand-in for the game client's SlotType (absent from the package): only the members the osrs
// files use.
package osrs;

public class SlotType {
	static SlotType defaultSlot;
	int id;
}
