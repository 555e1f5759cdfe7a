// Stand-in for the game client's DragState (absent from the package): only the members the osrs
// files use.
package osrs;

public class DragState {
	static int offsetX;
}
