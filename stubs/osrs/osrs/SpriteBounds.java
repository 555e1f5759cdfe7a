// Stand-in for the game client's SpriteBounds (absent from the package): only the members the osrs
// files use.
package osrs;

public class SpriteBounds extends ChatMessenger {
	static RSSpritePixels backBuffer;
	static int bounds;
	static int maxHeight;
	static RSSpritePixels minimapSprite;

	SpriteBounds(LayoutGroup arg0) {
	}

	static int sleep(long arg0) {
		return 0;
	}
}
