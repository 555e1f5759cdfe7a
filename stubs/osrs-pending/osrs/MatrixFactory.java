// Stand-in for the game client's MatrixFactory (absent from the package): only the members the osrs
// files use.
package osrs;

public abstract class MatrixFactory {
	int regionX;
	int regionY;

	static RSTransformationMatrix acquire(int arg0) {
		return null;
	}
}
