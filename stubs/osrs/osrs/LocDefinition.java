// Stand-in for the game client's LocDefinition (absent from the package): only the members the osrs
// files use.
package osrs;

public class LocDefinition {
	static int pendingCount;
}
