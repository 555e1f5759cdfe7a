// Stand-in for the game client's CameraPositionHolder (absent from the package): only the members
// the osrs files use.
package osrs;

public class CameraPositionHolder {
	static int focusY;
}
