// Stand-in for the game client's CurveType (absent from the package): only the members the osrs
// files use.
package osrs;

public class CurveType {
	static final CurveType PRIMARY = new CurveType();
	static final CurveType SPECIAL = new CurveType();

	int getComponentCount(int arg0) {
		return 0;
	}

	static MayaAnimation getMayaAnimation(int arg0, byte arg1) {
		return null;
	}
}
