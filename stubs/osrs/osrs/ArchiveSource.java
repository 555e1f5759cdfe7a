// Stand-in for the game client's ArchiveSource (absent from the package): only the members the osrs
// files use.
package osrs;

public class ArchiveSource {
	static RSAbstractArchive configArchive;
}
