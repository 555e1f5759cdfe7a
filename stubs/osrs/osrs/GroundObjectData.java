// Stand-in for the game client's GroundObjectData (absent from the package): only the members the
// osrs files use.
package osrs;

import net.runelite.api.GroundObject;

public class GroundObjectData implements GroundObject {
	static int sendRemoveIgnoreFirst(String arg0, byte arg1) {
		return 0;
	}
}
