// Stand-in for the game client's RSFrames (absent from the package): only the members the osrs
// files use.
package osrs;

public class RSFrames {
	RSAnimation[] frames;

	boolean hasAlphaTransform(int arg0, byte arg1) {
		return false;
	}
}
