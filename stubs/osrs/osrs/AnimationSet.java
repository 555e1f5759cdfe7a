// Stand-in for the game client's AnimationSet (absent from the package): only the members the osrs
// files use.
package osrs;

import net.runelite.api.NpcOverrides;

public class AnimationSet implements NpcOverrides {
	short[] colorToReplaceWith;
	long id;
	boolean isMapped;
	int[] models;
	short[] textureToReplaceWith;

	AnimationSet(long id, int[] models, short[] colors, short[] textures, boolean isMapped) {
		this.id = id;
		this.models = models;
		this.colorToReplaceWith = colors;
		this.textureToReplaceWith = textures;
		this.isMapped = isMapped;
	}
}
