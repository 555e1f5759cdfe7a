// Stand-in for the game client's SequencePlayer (absent from the package): only the members the
// osrs files use.
package osrs;

public class SequencePlayer {
	static int play(BoundsInfo arg0, int arg1, int arg2, boolean arg3, int arg4) {
		return 0;
	}
}
