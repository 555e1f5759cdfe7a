// Stand-in for the game client's MapLoadUtil (absent from the package): only the members the osrs
// files use.
package osrs;

public class MapLoadUtil {
	int[][][] instanceTemplates;
	boolean instanced;
	byte[][] locationData;
	int[] locationFileIds;
	int originX;
	int originY;
	int[] regionIds;
	byte[][] terrainData;
	int[] terrainFileIds;
	int[][] xteaKeys;

	static MapLoadUtil createContext(boolean arg0) {
		return null;
	}

	static MapLoadUtil getConfig(boolean arg0) {
		return null;
	}
}
