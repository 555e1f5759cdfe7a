// Stand-in for the game client's SharedState (absent from the package): only the members the osrs
// files use.
package osrs;

public class SharedState {
	static int value;
}
