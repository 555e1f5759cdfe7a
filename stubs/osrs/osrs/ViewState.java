// Stand-in for the game client's ViewState (absent from the package): only the members the osrs
// files use.
package osrs;

public class ViewState {
	static int cameraZ;
}
