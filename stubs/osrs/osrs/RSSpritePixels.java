// Stand-in for the game client's sprite (absent from the package): width by height packed RGB
// pixels; only the members the osrs files in the build use.
package osrs;

public class RSSpritePixels implements net.runelite.api.SpritePixels {
	public int[] pixels;
	public int width;
	public int height;

	public RSSpritePixels(int[] pixels, int width, int height) {
		this.pixels = pixels;
		this.width = width;
		this.height = height;
	}

	int cachedHeight;
	int maxHeight;
	int maxWidth;
	int subHeight;
	int subWidth;
	int xOffset;
	int yOffset;

	RSSpritePixels() {
	}

	RSSpritePixels(int arg0, int arg1) {
	}

	int bindAsTarget() {
		return 0;
	}

	RSSpritePixels copy() {
		return new RSSpritePixels(this.pixels == null ? null : this.pixels.clone(), this.width, this.height);
	}

	void draw(int x, int y) {
	}

	int drawAlpha(int arg0, int arg1, int arg2) {
		return 0;
	}

	int drawScaledAlpha(int arg0, int arg1, int arg2, int arg3, int arg4) {
		return 0;
	}

	static int drawTransBgAt(RSSpritePixels arg0, int arg1, int arg2) {
		return 0;
	}

	int fillRect(int arg0, int arg1, int arg2, int arg3) {
		return 0;
	}

	int outline(int arg0) {
		return 0;
	}

	int shadow(int arg0) {
		return 0;
	}
}
