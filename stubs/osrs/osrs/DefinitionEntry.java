// Stand-in for the game client's DefinitionEntry (absent from the package): only the members the
// osrs files use.
package osrs;

public class DefinitionEntry {
	static boolean isLoaded(DefinitionEntry arg0, int arg1) {
		return false;
	}
}
