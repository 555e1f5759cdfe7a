// Stand-in for the game client's ViewportState (absent from the package): only the members the osrs
// files use.
package osrs;

public class ViewportState {
	static int selectionTicks;
}
