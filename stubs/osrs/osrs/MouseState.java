// Stand-in for the game client's MouseState (absent from the package): only the members the osrs
// files use.
package osrs;

public class MouseState {
	static int dragState;
	static int mouseX;
	static int mouseY;
	static int pressX;
	static int pressY;
}
