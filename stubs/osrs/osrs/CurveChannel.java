// Stand-in for the game client's CurveChannel (absent from the package): only the members the osrs
// files use.
package osrs;

public class CurveChannel {
	CurveChannel(MayaAnimation arg0, CurveSegment arg1, CurveType arg2, CurveWrap arg3, int arg4) {
	}

	int call() {
		return 0;
	}
}
