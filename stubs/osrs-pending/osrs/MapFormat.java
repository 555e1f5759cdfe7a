// Stand-in for the game client's MapFormat (absent from the package): only the members the osrs
// files use.
package osrs;

public class MapFormat {
	static int CURRENT;
	static int executor;
}
