// Stand-in for the game client's input event holder (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public class AnimationLoader {
	static boolean recordRawKeys;

	static boolean insertNode(NodeRing ring, DequeNode node) {
		ring.addLast(node);
		return true;
	}

	static boolean eventConsumed;
	static int selectedGroupId;

	AnimationLoader(int arg0, int arg1) {
	}

	AnimationLoader(int arg0, char arg1) {
	}

	boolean dispatch(Matcher arg0, int arg1) {
		return false;
	}

	static RSSequenceDefinition getSequence(int arg0, int arg1) {
		return null;
	}

	static RSSequenceDefinition getSequenceDefinition(int arg0, int arg1) {
		return null;
	}

	static RSSequenceDefinition loadSequence(int arg0, int arg1) {
		return null;
	}
}
