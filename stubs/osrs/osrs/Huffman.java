// Stand-in for the game client's Huffman (absent from the package): only the members the osrs files
// use.
package osrs;

public class Huffman {
	static int[] colorPalette;
}
