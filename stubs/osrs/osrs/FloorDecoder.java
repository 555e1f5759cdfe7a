// Stand-in for the game client's FloorDecoder (absent from the package): only the members the osrs
// files use.
package osrs;

public class FloorDecoder {
	int[] classIds;
	static int[] gainTable;
	int multiplier;
	int[] ranges;
	int[] xPositions;

	int findNeighbor(int[] arg0, int arg1) {
		return 0;
	}

	int highNeighbor(int[] arg0, int arg1) {
		return 0;
	}

	int interpolatePoint(int arg0, int arg1, int arg2, int arg3, int arg4) {
		return 0;
	}

	static int lowNeighbor(FloorDecoder arg0, int[] arg1, int arg2) {
		return 0;
	}

	int renderLine(int arg0, int arg1, int arg2, int arg3, float[] arg4, int arg5) {
		return 0;
	}

	int renderPoint(int arg0, int arg1, int arg2, int arg3, int arg4) {
		return 0;
	}
}
