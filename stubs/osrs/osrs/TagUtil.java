// Stand-in for the game client's TagUtil (absent from the package): only the members the osrs files
// use.
package osrs;

public class TagUtil {
	static int getObjectId(long arg0) {
		return 0;
	}
}
