// Stand-in for the game client's ClientReloader (absent from the package): only the members the
// osrs files use.
package osrs;

public class ClientReloader {
	static RSFrames loadFrames(int arg0, int arg1) {
		return null;
	}

	static int reload(int arg0) {
		return 0;
	}
}
