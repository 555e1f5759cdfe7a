// Stand-in for the game client's SyncStateType (absent from the package): only the members the osrs
// files use.
package osrs;

public class SyncStateType {
	int bounds;
	int clipY;
	int flags;
	int height;
	int[] keyTable;
	int lookupTable;
	int pixelBuffer;
	int scratchBuffer;
	int width;
	int zBuffer;

	int draw(int arg0, int arg1) {
		return 0;
	}
}
