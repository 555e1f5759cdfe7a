// Stand-in for the game client's class38 (absent from the package): the clock class390 reads its
// transfer times from; only the member the osrs files use.
package osrs;

public class class38 {
	static long method754(int garbage) {
		return System.currentTimeMillis();
	}
}
