// Stand-in for the game client's DefinitionLookup (absent from the package): only the members the
// osrs files use.
package osrs;

public class DefinitionLookup {
	static DefinitionEntry lookup(int arg0, byte arg1) {
		return null;
	}
}
