// Stand-in for the game client's LoadingTask (absent from the package): only the members the osrs
// files use.
package osrs;

public class LoadingTask {
	int loadStage;
	NpcTable mapData;

	LoadingTask(int arg0, int arg1, NpcTable arg2, int arg3) {
	}

	boolean isLoaded() {
		return false;
	}

	int startLoading() {
		return 0;
	}
}
