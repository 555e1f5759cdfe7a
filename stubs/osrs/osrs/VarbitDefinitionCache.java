// Stand-in for the game client's VarbitDefinitionCache (absent from the package): only the members
// the osrs files use.
package osrs;

public class VarbitDefinitionCache {
	static VarbitDefinition getVarbitDefinition(int arg0, byte arg1) {
		return null;
	}
}
