// Stand-in for the game client's keyed payload entry (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public abstract class CacheEntryBase {
	final int id;

	CacheEntryBase(int id) {
		this.id = id;
	}

	abstract void process(RSBuffer buffer, int length, byte dummy);

	static int computeChecksum(byte[] arg0, int arg1, int arg2, byte arg3) {
		return 0;
	}

	static int decodeEntry(PayloadHandler arg0, RSBuffer arg1, int arg2) {
		return 0;
	}
}
