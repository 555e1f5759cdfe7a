// Stand-in for the game client's SpriteLoader (absent from the package): only the members the osrs
// files use.
package osrs;

public class SpriteLoader {
	static int absExtentX;
	static int pickExtentX;

	static boolean isFileReady(RSAbstractArchive arg0, int arg1, int arg2, int arg3) {
		return false;
	}

	static boolean isReady(RSAbstractArchive arg0, int arg1, int arg2, int arg3) {
		return false;
	}

	static boolean loadSprite(RSAbstractArchive arg0, int arg1, int arg2, int arg3) {
		return false;
	}
}
