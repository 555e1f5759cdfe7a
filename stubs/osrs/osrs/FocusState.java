// Stand-in for the game client's FocusState (absent from the package): only the members the osrs
// files use.
package osrs;

public class FocusState {
	static int focusedTarget;
}
