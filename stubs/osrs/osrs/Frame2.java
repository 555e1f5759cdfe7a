// Stand-in for the game client's Frame2 (absent from the package): only the members the osrs files
// use.
package osrs;

public class Frame2 {
	static int centerY;
	static int lastRegionY;
	Frame2 parent;
	int parentIndex;

	Frame2(int arg0, RSBuffer arg1, boolean arg2) {
	}

	float[] getRotation(int arg0) {
		return null;
	}

	float[] getScale(int arg0) {
		return null;
	}

	RSTransformationMatrix getTransform(int arg0, int arg1) {
		return null;
	}

	float[] getTranslation(int arg0) {
		return null;
	}

	int setTransform(RSTransformationMatrix arg0) {
		return 0;
	}
}
