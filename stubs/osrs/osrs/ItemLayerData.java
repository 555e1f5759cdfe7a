// Stand-in for the game client's ItemLayerData (absent from the package): only the members the osrs
// files use.
package osrs;

import net.runelite.api.ItemLayer;

public class ItemLayerData implements ItemLayer {
	int getFirstNode() {
		return 0;
	}
}
