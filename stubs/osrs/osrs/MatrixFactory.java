// Stand-in for the game client's MatrixFactory (absent from the package): only the members the osrs
// files use.
package osrs;

public abstract class MatrixFactory {
	int height;
	int objectKeys;
	short[][][] overlayIds;
	byte[][][] overlayPaths;
	byte[][][] overlayRotations;
	int planes;
	int regionX;
	int regionY;
	int tileKeys;
	TileData[][][][] tiles;
	short[][][] underlayIds;
	int version;
	int width;

	static RSTransformationMatrix acquire(int arg0) {
		return null;
	}

	abstract void decodeChunk(RSBuffer buffer, byte ignored);

	int decodeTile(int arg0, int arg1, RSBuffer arg2, byte arg3) {
		return 0;
	}
}
