// Stand-in for the game client's AbstractSocket (absent from the package): a connection read and written
// in bytes, failing with IOException; only the members the osrs files use.
package osrs;

public class AbstractSocket {
	int available(int arg0) throws java.io.IOException {
		return 0;
	}

	int close(int arg0) {
		return 0;
	}

	int read(byte[] arg0, int arg1, int arg2, byte arg3) throws java.io.IOException {
		return 0;
	}

	int readUnsignedByte(int arg0) throws java.io.IOException {
		return 0;
	}

	int write(byte[] arg0, int arg1, int arg2, byte arg3) throws java.io.IOException {
		return 0;
	}
}
