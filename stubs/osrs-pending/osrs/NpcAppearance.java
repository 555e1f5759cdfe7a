// Stand-in for the game client's NpcAppearance (absent from the package): only the members the osrs
// files use.
package osrs;

public class NpcAppearance {
	NpcAppearance(NpcDefinition arg0) {
	}

	static int getColors(NpcAppearance arg0, int arg1) {
		return 0;
	}

	int getTextures(byte arg0) {
		return 0;
	}

	int setOverride(int arg0, int arg1, short arg2, int arg3) {
		return 0;
	}

	int setRecolors(int[] arg0, short[] arg1, int arg2) {
		return 0;
	}
}
