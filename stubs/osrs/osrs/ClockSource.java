// Stand-in for the game client's ClockSource (absent from the package): only the members the osrs
// files use.
package osrs;

public class ClockSource {
	static int getDepth() {
		return 0;
	}

	static int getFarClip() {
		return 0;
	}
}
