// Stand-in for the game client's NpcAppearance (absent from the package): only the members the osrs
// files use.
package osrs;

public class NpcAppearance {
	int[] colors;
	short[] textures;

	NpcAppearance(NpcDefinition definition) {
		this.colors = definition.getModelIndices(-1580797982);
		this.textures = definition.getTextureIds(829641065);
	}

	static int[] getColors(NpcAppearance appearance, int arg1) {
		return appearance.colors;
	}

	short[] getTextures(byte arg0) {
		return this.textures;
	}

	int setOverride(int arg0, int arg1, short arg2, int arg3) {
		return 0;
	}

	int setRecolors(int[] arg0, short[] arg1, int arg2) {
		return 0;
	}
}
