// Stand-in for the game client's CurveType (absent from the package): only the members the osrs
// files use.
package osrs;

public class CurveType {
	static int PRIMARY;
	static int SPECIAL;

	int getComponentCount(int arg0) {
		return 0;
	}

	static MayaAnimation getMayaAnimation(int arg0, byte arg1) {
		return null;
	}
}
