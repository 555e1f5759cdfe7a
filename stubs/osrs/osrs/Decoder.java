// Stand-in for the game client's Decoder (absent from the package): only the members the osrs files
// use.
package osrs;

public class Decoder {
	int decode(RSBuffer arg0) {
		return 0;
	}
}
