// Stand-in for the game client's ListUtil (absent from the package): only the members the osrs
// files use.
package osrs;

public class ListUtil {
	static int clearLinkedList(ObjectPool arg0) {
		return 0;
	}
}
