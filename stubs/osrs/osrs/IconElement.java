// Stand-in for the game client's IconElement (absent from the package): only the members the osrs
// files use.
package osrs;

public class IconElement implements LocationProvider {
	static int[] iconIds;
}
