// Stand-in for the game client's ClientPaths (absent from the package): only the members the osrs
// files use.
package osrs;

public class ClientPaths {
	static int rootDirectory;
}
