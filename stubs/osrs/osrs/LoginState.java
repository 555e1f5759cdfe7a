// Stand-in for the game client's LoginState (absent from the package): only the members the osrs
// files use.
package osrs;

public class LoginState {
	static int current;
	static int currentCycle;
	static int currentIndex;
	static String loginPassword;
	static String loginUsername;
	static boolean pinOptionSelected;
	static boolean refreshPending;
	static int sessionCode;
	static String sessionMessage;

	static boolean isPickingEnabled(int arg0) {
		return false;
	}
}
