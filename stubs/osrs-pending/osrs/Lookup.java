// Stand-in for the game client's Lookup (absent from the package): only the members the osrs files
// use.
package osrs;

public class Lookup {
	static EntityType find(EntityType[] arg0, byte arg1, int arg2) {
		return null;
	}
}
