// Stand-in for the game client's TimeUtil (absent from the package): only the members the osrs
// files use.
package osrs;

public class TimeUtil {
	static int sleep(long arg0) {
		return 0;
	}
}
