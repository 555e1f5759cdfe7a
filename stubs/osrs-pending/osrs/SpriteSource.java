// Stand-in for the game client's SpriteSource (absent from the package): only the members the osrs
// files use.
package osrs;

public class SpriteSource {
	int getBytes(byte arg0) {
		return 0;
	}

	byte[] getResponseData(byte arg0) {
		return null;
	}

	int isDone(int arg0) {
		return 0;
	}

	int isReady(int arg0) {
		return 0;
	}
}
