// Stand-in for the game client's BufferSizes (absent from the package): only the members the osrs
// files use.
package osrs;

public class BufferSizes {
	static int[] sizes;
}
