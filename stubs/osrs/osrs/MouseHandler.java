// Stand-in for the game client's mouse state (absent from the package): only the members the osrs
// files in the build use.
package osrs;

public class MouseHandler {
	static int MouseHandler_idleCycles;
}
