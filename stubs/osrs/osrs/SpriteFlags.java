// Stand-in for the game client's SpriteFlags (absent from the package): only the members the osrs
// files use.
package osrs;

public class SpriteFlags {
	static RSAbstractArchive archive;
	static int[] flags;
	static byte[][] indexedPixels;
}
