// Stand-in for the game client's DecorationTags (absent from the package): only the members the
// osrs files use.
package osrs;

public class DecorationTags {
	static long getDecorationTag(CollisionMap arg0, int arg1, int arg2, int arg3) {
		return 0L;
	}
}
