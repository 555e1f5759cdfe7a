// Stand-in for the game client's Clock (absent from the package): only the members the osrs files
// use.
package osrs;

public class Clock {
	/** The time now in milliseconds. */
	static long currentTimeMillis(int arg0) {
		return System.currentTimeMillis();
	}

	static int getTime(int arg0) {
		return 0;
	}

	static int millis(int arg0) {
		return 0;
	}

	/** The time now in milliseconds. */
	static long now(int arg0) {
		return System.currentTimeMillis();
	}

	static int setByteArrays(RSInterface arg0, byte arg1, byte[] arg2, byte[] arg3, int arg4) {
		return 0;
	}

	static int setByteArrays(RSInterface arg0, int arg1, byte[] arg2, byte[] arg3, int arg4) {
		return 0;
	}

	static int update(int arg0) {
		return 0;
	}
}
