// Stand-in for the game client's input event holder (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public class AnimationLoader {
	static boolean recordRawKeys;

	static boolean insertNode(NodeRing ring, DequeNode node) {
		ring.addLast(node);
		return true;
	}
}
