// Stand-in for the game client's ResourceWriter (absent from the package): only the members the
// osrs files use.
package osrs;

public class ResourceWriter {
	static int write(int arg0, byte[] arg1, ArchiveProvider arg2, int arg3) {
		return 0;
	}
}
