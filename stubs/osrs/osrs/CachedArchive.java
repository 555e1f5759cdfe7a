// Stand-in for the game client's CachedArchive (absent from the package): only the members the osrs
// files use.
package osrs;

public class CachedArchive extends EnumUtils {
	byte[] data;
	int id;
	ArchiveProvider provider;
	int status;
}
