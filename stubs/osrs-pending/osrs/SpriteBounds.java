// Stand-in for the game client's SpriteBounds (absent from the package): only the members the osrs
// files use.
package osrs;

public class SpriteBounds extends ChatMessenger {
	static int backBuffer;
	static int bounds;
	static int maxHeight;
	static int minimapSprite;

	SpriteBounds(LayoutGroup arg0) {
	}

	static int sleep(long arg0) {
		return 0;
	}
}
