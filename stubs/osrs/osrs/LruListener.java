// Stand-in for the game client's LruListener (absent from the package): only the members the osrs
// files use.
package osrs;

public class LruListener {
	void onEvict(Object value) {
	}
}
