// Stand-in for the game client's XteaKeys (absent from the package): only the members the osrs
// files use.
package osrs;

public class XteaKeys {
	static int[][] xteaKeys;
}
