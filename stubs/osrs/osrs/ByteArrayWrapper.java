// Stand-in for the game client's ByteArrayWrapper (absent from the package): only the members the
// osrs files use.
package osrs;

public class ByteArrayWrapper {
	int setBytes(byte[] arg0) {
		return 0;
	}

	int setBytes(byte[] arg0, int arg1) {
		return 0;
	}

	int storeBytes(byte[] arg0, int arg1) {
		return 0;
	}
}
