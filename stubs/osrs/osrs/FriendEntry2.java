// Stand-in for the game client's FriendEntry2 (absent from the package): only the members the osrs
// files use.
package osrs;

public class FriendEntry2 extends DualLinkNode {
	int lastSeen;
	String name;
	int world;
}
