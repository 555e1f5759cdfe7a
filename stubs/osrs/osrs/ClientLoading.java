// Stand-in for the game client's ClientLoading (absent from the package): only the members the osrs
// files use.
package osrs;

public class ClientLoading {
	static int createOptions(boolean arg0) {
		return 0;
	}
}
