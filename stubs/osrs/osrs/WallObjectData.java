// Stand-in for the game client's WallObjectData (absent from the package): only the members the
// osrs files use.
package osrs;

import net.runelite.api.WallObject;

public class WallObjectData implements WallObject {
	long tag;

}
