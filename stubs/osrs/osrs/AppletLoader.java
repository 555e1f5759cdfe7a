// Stand-in for the game client's AppletLoader (absent from the package): only the members the osrs
// files use.
package osrs;

public class AppletLoader {
	static String osName;

	static int addEntry(String arg0, String arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) {
		return 0;
	}

	int close(short arg0) {
		return 0;
	}

	/** Starts the applet shell's own thread, which runs its loop. */
	int startThread(CollisionFlags arg0, int arg1, byte arg2) {
		new Thread(arg0).start();
		return 0;
	}
}
