// Stand-in for the game client's Lookup (absent from the package): only the members the osrs files
// use.
package osrs;

public class Lookup {
	static Object find(Object[] arg0, int arg1, int arg2) {
		return null;
	}
}
