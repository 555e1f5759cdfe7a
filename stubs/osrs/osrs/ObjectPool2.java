// Stand-in for the game client's ObjectPool2 (absent from the package): only the members the osrs
// files use.
package osrs;

public class ObjectPool2 {
	int dragTo(int arg0, int arg1, byte arg2) {
		return 0;
	}

	static boolean isReady(ObjectPool2 arg0, int arg1) {
		return false;
	}

	static int setInteractive(ObjectPool2 arg0, boolean arg1, byte arg2) {
		return 0;
	}

	static int startDrag(ObjectPool2 arg0, int arg1, int arg2, boolean arg3, boolean arg4, byte arg5) {
		return 0;
	}
}
