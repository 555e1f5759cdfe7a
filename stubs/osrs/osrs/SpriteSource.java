// Stand-in for the game client's SpriteSource (absent from the package): only the members the osrs
// files use.
package osrs;

public class SpriteSource {
	byte[] getBytes(byte arg0) {
		return null;
	}

	byte[] getResponseData(byte arg0) {
		return null;
	}

	boolean isDone(int arg0) {
		return false;
	}

	boolean isReady(int arg0) {
		return false;
	}
}
