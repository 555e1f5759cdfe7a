// Stand-in for the game client's AnimationSet (absent from the package): only the members the osrs
// files use.
package osrs;

import net.runelite.api.NpcOverrides;

public class AnimationSet implements NpcOverrides {
	short[] colorToReplaceWith;
	int id;
	int isMapped;
	int models;
	short[] textureToReplaceWith;

	AnimationSet(long arg0, int[] arg1, short[] arg2, short[] arg3, boolean arg4) {
	}
}
