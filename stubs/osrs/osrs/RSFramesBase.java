// Stand-in for the game client's RSFramesBase (absent from the package): only the members the osrs
// files use.
package osrs;

public class RSFramesBase {
	int count;
	int[][] labels;
	MinimapSession skeleton;
	int[] transformationTypes;

	RSFramesBase(int arg0, byte[] arg1) {
	}

	static int getCount(RSFramesBase arg0, int arg1) {
		return 0;
	}

	MinimapSession getSkeleton(byte arg0) {
		return this.skeleton;
	}

	static boolean isReady(short arg0) {
		return false;
	}
}
