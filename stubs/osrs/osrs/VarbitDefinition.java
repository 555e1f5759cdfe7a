// Stand-in for the game client's VarbitDefinition (absent from the package): only the members the
// osrs files use.
package osrs;

public class VarbitDefinition {
	int baseVar;
	int endBit;
	int startBit;
}
