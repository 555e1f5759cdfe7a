// Stand-in for the game client's ReadArchive (absent from the package): only the members the osrs
// files use.
package osrs;

public class ReadArchive extends ScriptContext {
	RSCacheIndex cacheIndex;
	byte[] data;
	int id;
	int indexId;
	ArchiveProvider provider;
}
