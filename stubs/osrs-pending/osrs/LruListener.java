// Stand-in for the game client's LruListener (absent from the package): only the members the osrs
// files use.
package osrs;

public class LruListener {
	int onEvict(int arg0) {
		return 0;
	}
}
