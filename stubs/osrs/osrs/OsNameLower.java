// Stand-in for the game client's OsNameLower (absent from the package): only the members the osrs
// files use.
package osrs;

public class OsNameLower {
	static String osNameLower;
}
