// Stand-in for the game client's MenuTarget (absent from the package): only the members the osrs
// files use.
package osrs;

public class MenuTarget {
	static int selectedId;
}
