// Stand-in for the game client's MovementController (absent from the package): only the members the
// osrs files use.
package osrs;

public class MovementController {
	int shiftPosition(int arg0, int arg1, int arg2) {
		return 0;
	}

	int startMovement(SceneLocation arg0, HistoryEntry arg1, int arg2, int arg3) {
		return 0;
	}

	boolean updateStep(SceneLocation arg0, int arg1, int arg2, byte arg3) {
		return false;
	}
}
