// Stand-in for the game client's IndexRequests (absent from the package): only the members the osrs
// files use.
package osrs;

public class IndexRequests {
	static int requestFromStore(int arg0, ArchiveProvider arg1, RSCacheIndex arg2, int arg3) {
		return 0;
	}
}
