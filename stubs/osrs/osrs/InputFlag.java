// Stand-in for the game client's InputFlag (absent from the package): only the members the osrs
// files use.
package osrs;

public class InputFlag {
	static boolean enabled;
	static boolean focused;
}
