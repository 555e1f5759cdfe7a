// Stand-in for the game client's SpriteMetrics (absent from the package): only the members the osrs
// files use.
package osrs;

public class SpriteMetrics {
	static int[] xOffsets;
}
