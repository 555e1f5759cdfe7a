// Stand-in for the game client's picked-entry table (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public class EntryTable {
	static boolean dirty;
	static int size;

	static int anchorX;
	static int anchorY;
	static boolean boundsReady;
	static int centerX;
	static int[] entryHashes;
	static int extentX;
	static int pickDirX;
	static int pickOriginX;
	static int pickX;
	static int pickY;
	static int pickedCount;
	static long[] pickedTags;
	static Vector3 viewMatrix;
}
