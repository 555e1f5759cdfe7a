// Stand-in for the game client's holder of an archive and its group 16 file count (absent from the
// package), which CacheServerConnection.setGroup16Archive stores; only the members the osrs files
// use.
package osrs;

public class Group16Archive {
	static RSAbstractArchive archive;
	static int fileCount;
}
