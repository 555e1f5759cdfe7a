// Stand-in for the game client's VarStore (absent from the package): only the members the osrs
// files use.
package osrs;

public class VarStore {
	static int[] bitMasks;
	static int[] cachedValues;
	static int[] serverValues;
	static int[] values;
	static int[] varValues;
	static int[] varps;
	static int[] vars;

	static Vec3f createVector(float arg0, float arg1, float arg2, int arg3) {
		return null;
	}

	static Vec3f createVector(float arg0, int arg1, float arg2, int arg3) {
		return null;
	}

	static Vec3f createVector(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}
}
