// Stand-in for the game client's LookupDecoder (absent from the package): only the members the osrs
// files use.
package osrs;

public class LookupDecoder {
	static int decode(int arg0, int arg1) {
		return 0;
	}
}
