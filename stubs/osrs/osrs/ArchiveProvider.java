// Stand-in for the game client's ArchiveProvider (absent from the package): only the members the
// osrs files use.
package osrs;

public class ArchiveProvider {
	byte[] readArchive(int arg0, int arg1) {
		return null;
	}
}
