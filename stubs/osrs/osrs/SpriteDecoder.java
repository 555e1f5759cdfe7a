// Stand-in for the game client's SpriteDecoder (absent from the package): only the members the osrs
// files use.
package osrs;

import java.util.Comparator;

public class SpriteDecoder implements Comparator {
	static int[] landscapeFileIds;

	/** Entries in equal order: sorting keeps their order. */
	@Override
	public int compare(Object first, Object second) {
		return 0;
	}

	static RSSpritePixels decode(byte[] arg0, byte arg1) {
		return null;
	}

	static RSSpritePixels decodeSprite(byte[] arg0, byte arg1) {
		return null;
	}
}
