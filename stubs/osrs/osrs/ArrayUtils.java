// Stand-in for the game client's ArrayUtils (absent from the package): only the members the osrs
// files use.
package osrs;

import net.runelite.api.StructComposition;

public class ArrayUtils implements StructComposition {
	static RSAbstractArchive archive;
	static LruCache cache;
	int structId;

	int decode(RSBuffer arg0, byte arg1) {
		return 0;
	}

	static ElementType findById(ElementType[] types, int id, int dummy) {
		for (ElementType type : types) {
			if (type.id == id) {
				return type;
			}
		}
		return null;
	}

	static CurveWrap get(CurveWrap[] arg0, int arg1, int arg2) {
		return null;
	}

	int getId() {
		return 0;
	}

	int postDecode(int arg0) {
		return 0;
	}
}
