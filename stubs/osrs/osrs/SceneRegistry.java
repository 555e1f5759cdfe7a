// Stand-in for the game client's SceneRegistry (absent from the package): only the members the osrs
// files use.
package osrs;

public class SceneRegistry {
	static int getCount(int arg0) {
		return 0;
	}
}
