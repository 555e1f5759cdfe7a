// Stand-in for the game client's CameraTargetHolder (absent from the package): only the members the
// osrs files use.
package osrs;

public class CameraTargetHolder {
	static RSAbstractArchive archive;
	static LruCache cache;
	static int count;
	static int focusX;
	static AbstractSocket lastSocket;

	int decode(RSBuffer arg0, int arg1) {
		return 0;
	}
}
