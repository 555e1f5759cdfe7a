// Stand-in for the game client's clock (absent from the package) that CacheServerConnection reads
// its transfer times from; only the member the osrs files use.
package osrs;

public class TransferClock {
	static long currentTimeMillis(int garbage) {
		return System.currentTimeMillis();
	}
}
