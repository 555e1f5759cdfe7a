// Stand-in for the game client's MenuState (absent from the package): only the members the osrs
// files use.
package osrs;

public class MenuState {
	static boolean active;
}
