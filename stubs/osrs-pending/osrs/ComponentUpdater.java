// Stand-in for the game client's ComponentUpdater (absent from the package): only the members the
// osrs files use.
package osrs;

public class ComponentUpdater extends WorldMapAreaData {
	int defaultOverlay;
	int defaultUnderlay;
	java.util.List regionEntries;

	int getMaxX(byte arg0) {
		return 0;
	}

	int getMaxY(byte arg0) {
		return 0;
	}

	int getMinX(int arg0) {
		return 0;
	}

	int getMinY(int arg0) {
		return 0;
	}

	int getOriginPlane(byte arg0) {
		return 0;
	}

	int getOriginX(int arg0) {
		return 0;
	}

	int getOriginY(int arg0) {
		return 0;
	}

	int getPlane(int arg0) {
		return 0;
	}

	static int loadData(ComponentUpdater arg0, RSBuffer arg1, RSBuffer arg2, int arg3, boolean arg4, int arg5) {
		return 0;
	}

	static int sendMemberAction(int arg0, int arg1, int arg2) {
		return 0;
	}
}
