// Stand-in for the game client's CustomItemSprites (absent from the package): only the members the
// osrs files use.
package osrs;

public class CustomItemSprites {
	static RSSpritePixels getSpriteOverride(int arg0) {
		return null;
	}
}
