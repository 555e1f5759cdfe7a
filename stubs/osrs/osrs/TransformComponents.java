// Stand-in for the game client's TransformComponents (absent from the package): only the members
// the osrs files use.
package osrs;

public class TransformComponents {
	int m0;
	int m1;
	int m10;
	int m12;
	int m13;
	int m14;
	int m2;
	int m4;
	int m5;
	int m6;
	int m8;
	int m9;

	int setRotationX(int arg0, int arg1) {
		return 0;
	}

	int setRotationY(int arg0, int arg1) {
		return 0;
	}

	int setRotationZ(int arg0, int arg1) {
		return 0;
	}

	int setTranslation(int arg0, int arg1, int arg2, int arg3) {
		return 0;
	}
}
