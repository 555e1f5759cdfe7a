// Stand-in for the game client's CurveSegment (absent from the package): only the members the osrs
// files use.
package osrs;

public class CurveSegment {
	float constantCoefficient;
	int cubicCoefficient;
	int defaultTangents;
	float endTime;
	int linearCoefficient;
	int quadraticCoefficient;
	float startTime;

	static int decode(CurveSegment arg0, RSBuffer arg1, int arg2, int arg3) {
		return 0;
	}
}
