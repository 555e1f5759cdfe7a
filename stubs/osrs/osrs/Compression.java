// Stand-in for the game client's Compression (absent from the package): only the members the osrs
// files use.
package osrs;

public class Compression {
	static byte[] decompress(byte[] arg0, byte arg1) {
		return null;
	}
}
