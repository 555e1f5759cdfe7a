// Stand-in for the game client's KitDefinition (absent from the package): only the members the osrs
// files use.
package osrs;

public class KitDefinition {
	static int minimumPlane;
}
