// Stand-in for the game client's NameNormalizer (absent from the package): only the members the
// osrs files use.
package osrs;

public class NameNormalizer {
	static char normalizeChar(char arg0, int arg1) {
		return 0;
	}
}
