// Stand-in for the game client's WorldFlags (absent from the package): only the members the osrs
// files use.
package osrs;

public class WorldFlags {
	static boolean isMembersWorld;
}
