// Stand-in for the game client's bounded cache (absent from the package): only the members the osrs
// files in the build use.
package osrs;

public class LruCache {
	final int capacity;

	public LruCache(int capacity) {
		this.capacity = capacity;
	}

	int clear() {
		return 0;
	}

	ArchiveLoader fetch(int arg0) {
		return null;
	}

	int get(int arg0) {
		return 0;
	}

	int get(long arg0) {
		return 0;
	}

	int insert(ArchiveLoader arg0, int arg1) {
		return 0;
	}

	int insert(RSModel arg0, long arg1) {
		return 0;
	}

	RSModel lookup(long arg0) {
		return null;
	}

	RSSpritePixels peek(int arg0) {
		return null;
	}

	int put(ArchiveLoader arg0, int arg1) {
		return 0;
	}

	int put(DualNode arg0, int arg1) {
		return 0;
	}

	int put(OverlayDefinition arg0, int arg1) {
		return 0;
	}

	int put(RSDualNode arg0, long arg1) {
		return 0;
	}

	int put(RSItemComposition arg0, int arg1) {
		return 0;
	}

	int put(RSModel arg0, int arg1) {
		return 0;
	}

	int put(RSModel arg0, long arg1) {
		return 0;
	}

	int put(RSModelData arg0, int arg1) {
		return 0;
	}

	int put(RSSpritePixels arg0, int arg1) {
		return 0;
	}

	int put(RSSpritePixels arg0, long arg1) {
		return 0;
	}

	int put(Script arg0, int arg1) {
		return 0;
	}

	int put(TileOverlayDefinition arg0, int arg1) {
		return 0;
	}

	int put(UnderlayDefinition arg0, int arg1) {
		return 0;
	}

	int reset() {
		return 0;
	}

	int setCapacity(int arg0) {
		return 0;
	}

	int setLimit(int arg0) {
		return 0;
	}

	int store(RSSpritePixels arg0, int arg1) {
		return 0;
	}
}
