// Stand-in for the game client's ArchiveTextureProvider (absent from the package): only the members
// the osrs files use.
package osrs;

public class ArchiveTextureProvider {
	static int[] palette;

	static int getDisplayScale(int arg0) {
		return 0;
	}
}
