// Stand-in for the game client's CurveSegment (absent from the package): only the members the osrs
// files use.
package osrs;

public class CurveSegment {
	float constantCoefficient;
	float cubicCoefficient;
	boolean defaultTangents;
	float endTime;
	float linearCoefficient;
	float quadraticCoefficient;
	float startTime;

	static int decode(CurveSegment arg0, RSBuffer arg1, int arg2, int arg3) {
		return 0;
	}
}
