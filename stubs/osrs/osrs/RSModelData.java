// Stand-in for the game client's RSModelData (absent from the package): only the members the osrs
// files use.
package osrs;

public class RSModelData {
	int ambient;
	int contrast;

	RSModelData(RSModelData[] arg0, int arg1) {
	}

	RSModelData(RSModelData arg0, boolean arg1, boolean arg2, boolean arg3, boolean arg4) {
	}

	int contourGroundData(int[][] arg0, int arg1, int arg2, int arg3, boolean arg4, int arg5) {
		return 0;
	}

	int duplicate() {
		return 0;
	}

	static RSModelData getModel(RSAbstractArchive arg0, int arg1, int arg2) {
		return null;
	}

	static RSModelData getModelData(RSAbstractArchive arg0, int arg1, int arg2) {
		return null;
	}

	RSModel light(int arg0, int arg1, int arg2, int arg3, int arg4) {
		return null;
	}

	RSModel lightModel(int arg0, int arg1, int arg2, int arg3, int arg4) {
		return null;
	}

	static RSModelData load(RSAbstractArchive arg0, int arg1, int arg2) {
		return null;
	}

	static RSModelData loadModel(RSAbstractArchive arg0, int arg1, int arg2) {
		return null;
	}

	static int mirror(RSModelData arg0) {
		return 0;
	}

	int prepareLighting() {
		return 0;
	}

	static int recolor(RSModelData arg0, short arg1, short arg2) {
		return 0;
	}

	int recolor(short arg0, short arg1) {
		return 0;
	}

	int replaceColor(short arg0, short arg1) {
		return 0;
	}

	int resize(int arg0, int arg1, int arg2) {
		return 0;
	}

	static int retexture(RSModelData arg0, short arg1, short arg2) {
		return 0;
	}

	int retexture(short arg0, short arg1) {
		return 0;
	}

	int rotate180() {
		return 0;
	}

	static int rotate270(RSModelData arg0) {
		return 0;
	}

	int rotate90() {
		return 0;
	}

	int setScale(int arg0) {
		return 0;
	}

	static int translate(RSModelData arg0, int arg1, int arg2, int arg3) {
		return 0;
	}
}
