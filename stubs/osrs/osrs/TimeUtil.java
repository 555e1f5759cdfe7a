// Stand-in for the game client's TimeUtil (absent from the package): only the members the osrs
// files use.
package osrs;

public class TimeUtil {
	/** Sleeps the given milliseconds; an interrupt ends the sleep early. */
	static int sleep(long arg0) {
		try {
			Thread.sleep(arg0);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}

		return 0;
	}
}
