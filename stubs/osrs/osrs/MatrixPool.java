// Stand-in for the game client's MatrixPool (absent from the package): only the members the osrs
// files use.
package osrs;

public class MatrixPool {
	static RSTransformationMatrix obtain(int arg0) {
		return null;
	}
}
