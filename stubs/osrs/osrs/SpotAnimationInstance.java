// Stand-in for the game client's SpotAnimationInstance (absent from the package): only the members
// the osrs files use.
package osrs;

public class SpotAnimationInstance extends DequeNode {
	int definitionId;
	int frame;
	int frameCycle;
	int startCycle;

	int getCycle() {
		return 0;
	}

	int getFrame() {
		return 0;
	}

	int setFrame(int arg0) {
		return 0;
	}
}
