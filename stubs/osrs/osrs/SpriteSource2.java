// Stand-in for the game client's SpriteSource2 (absent from the package): only the members the osrs
// files use.
package osrs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SpriteSource2 implements net.runelite.api.worldmap.WorldMapRegion {
	int baseX;
	int baseY;
	static LruCache sharedCache;
	static SpriteSource2 spriteSource;

	SpriteSource2(int arg0, int arg1, int arg2, HashMap arg3) {
	}

	static List collectIcons(SpriteSource2 arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
		return null;
	}

	int draw(int arg0, int arg1, int arg2, int arg3) {
		return 0;
	}

	static int drawIcons(SpriteSource2 arg0, int arg1, int arg2, int arg3, HashSet arg4, int arg5) {
		return 0;
	}

	List getElements(int arg0) {
		return null;
	}

	SpriteLoadInfo getSpriteFor(MapElementDef arg0, byte arg1) {
		return null;
	}

	int highlightRegions(HashSet arg0, int arg1, int arg2, int arg3) {
		return 0;
	}

	int initDefaults(int arg0, int arg1, int arg2) {
		return 0;
	}

	int initFromEntry(WorldMapRegionEntry arg0, int arg1, byte arg2) {
		return 0;
	}

	int invalidate(int arg0) {
		return 0;
	}

	int prepare(int arg0, WorldMapSpriteCache arg1, SyncStateType[] arg2, RSAbstractArchive arg3, RSAbstractArchive arg4, double arg5) {
		return 0;
	}

	int reset() {
		return 0;
	}

	int selectSprite(int arg0) {
		return 0;
	}
}
