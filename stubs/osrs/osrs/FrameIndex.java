// Stand-in for the game client's FrameIndex (absent from the package): only the members the osrs
// files use.
package osrs;

public class FrameIndex {
	static int index;
}
