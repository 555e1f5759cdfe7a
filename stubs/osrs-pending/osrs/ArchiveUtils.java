// Stand-in for the game client's ArchiveUtils (absent from the package): only the members the osrs
// files use.
package osrs;

public interface ArchiveUtils {

}
