// Stand-in for the game client's MathUtil (absent from the package): only the members the osrs
// files use.
package osrs;

public class MathUtil extends ChatMessenger {
	static int iconCount;

	MathUtil(LayoutGroup arg0) {
	}

	static int computeTimeCoefficients(float arg0, float arg1, float arg2, float arg3, CurveSegment arg4, byte arg5) {
		return 0;
	}

	static int toRadians(int arg0, int arg1) {
		return 0;
	}
}
