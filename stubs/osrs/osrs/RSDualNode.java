// Stand-in for the game client's dual-linked node (absent from the package): a DequeNode that also
// sits in a second list through nextDual/previousDual; only the members the osrs files in the build
// use.
package osrs;

public class RSDualNode extends DequeNode {
	public RSDualNode nextDual;
	public RSDualNode previousDual;

	public void removeDual() {
		if (this.previousDual != null) {
			this.previousDual.nextDual = this.nextDual;
			this.nextDual.previousDual = this.previousDual;
			this.nextDual = null;
			this.previousDual = null;
		}
	}

	int ambientLight;
	int animationId;
	int blockingMask;
	int[] cachedModelData;
	int configId;
	int crawlBackSequence;
	int crawlLeftSequence;
	int crawlRightSequence;
	int crawlSequence;
	int decorDisplacement;
	int height;
	int id;
	int idleSequence;
	boolean ignoreBounds;
	boolean lit;
	int mapAreaId;
	int morphHash;
	int multiVarbitIds;
	short[] recolorTargets;
	short[] retextureTargets;
	int runBackSequence;
	int runLeftSequence;
	int runRightSequence;
	int runSequence;
	int shadowLevel;
	boolean solid;
	int spotAnimationId;
	int spotCycle;
	int spotFrame;
	int spotHeight;
	int spotModelHeight;
	int topY;
	int turnLeftSequence;
	int turnRightSequence;
	int variant;
	int walkBackSequence;
	int walkLeftSequence;
	int walkRightSequence;
	int walkSequence;

	java.awt.Shape computeConvexHull(int arg0, int arg1, int arg2, int arg3) {
		return null;
	}

	static int copy(RSModel arg0, boolean arg1) {
		return 0;
	}

	RSModel copyWithBuffers(boolean arg0) {
		return null;
	}

	int ensureLoaded() {
		return 0;
	}

	String getMembersName() {
		return null;
	}

	int unlinkDual() {
		return 0;
	}
}
