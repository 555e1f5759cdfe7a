// Stand-in for the game client's sprite (absent from the package): width by height packed RGB
// pixels; only the members the osrs files in the build use.
package osrs;

public class RSSpritePixels {
	public int[] pixels;
	public int width;
	public int height;

	public RSSpritePixels(int[] pixels, int width, int height) {
		this.pixels = pixels;
		this.width = width;
		this.height = height;
	}
}
