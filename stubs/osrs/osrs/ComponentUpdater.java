// Stand-in for the game client's ComponentUpdater (absent from the package): only the members the
// osrs files use.
package osrs;

public class ComponentUpdater extends WorldMapAreaData {
	int defaultOverlay;
	int defaultUnderlay;
	java.util.List regionEntries;

	static int loadData(ComponentUpdater arg0, RSBuffer arg1, RSBuffer arg2, int arg3, boolean arg4, int arg5) {
		return 0;
	}

	static int sendMemberAction(int arg0, int arg1, int arg2) {
		return 0;
	}
}
