// Stand-in for the game client's PlayerSlot (absent from the package): only the members the osrs
// files use.
package osrs;

import java.util.Date;

public class PlayerSlot {
	static int cacheId;
	EntityType entityType;
	int flags;
	java.util.ArrayList models = new java.util.ArrayList();
	int packedCoord;
	WorldCoord position;

	PlayerSlot(int arg0) {
	}

	static int attachModel(PlayerSlot arg0, EntityModel arg1, int arg2) {
		return 0;
	}

	int clearAnim(int arg0, byte arg1) {
		return 0;
	}

	int clearState(int arg0) {
		return 0;
	}

	EntityModel createModel(int arg0, NpcTable arg1, int arg2) {
		return null;
	}

	static int evict(LruCache3 arg0, CacheNode arg1) {
		return 0;
	}

	int getPlane(byte arg0) {
		return 0;
	}

	static int initMovement(PlayerSlot arg0, byte arg1, byte arg2, byte arg3, byte arg4, int arg5, int arg6, int arg7, boolean arg8, byte arg9) {
		return 0;
	}

	static int initPosition(PlayerSlot arg0, int arg1, int arg2, byte arg3) {
		return 0;
	}

	boolean isActive(int arg0) {
		return false;
	}

	static Date parseDate(int arg0) throws java.text.ParseException {
		return null;
	}

	int releaseModel(EntityModel arg0, int arg1) {
		return 0;
	}

	static int reset(PlayerSlot arg0, int arg1) {
		return 0;
	}

	int setAnimation(int arg0, int arg1, int arg2, int arg3, int arg4, byte arg5) {
		return 0;
	}

	int setAppearanceId(int arg0, int arg1) {
		return 0;
	}

	int setDamage(int arg0, int arg1, byte arg2, byte arg3, byte arg4, byte arg5, int arg6) {
		return 0;
	}

	int setEntityType(EntityType arg0, int arg1) {
		return 0;
	}

	static int setExtraData(PlayerSlot arg0, RSBuffer arg1, byte arg2) {
		return 0;
	}

	int setHeadIcon(int arg0, int arg1, int arg2) {
		return 0;
	}

	int setHitsplat(int arg0, int arg1, int arg2, int arg3, byte arg4) {
		return 0;
	}

	int setNameParts(String[] arg0, byte arg1) {
		return 0;
	}

	int setOverheadText(String arg0, int arg1) {
		return 0;
	}

	int setPackedCoord(int arg0, int arg1) {
		return 0;
	}

	int setPlane(int arg0, int arg1) {
		return 0;
	}

	int setPlayerInfo(int arg0, PlayerInfoType arg1, boolean arg2, String arg3, byte[] arg4, byte arg5) {
		return 0;
	}

	int setSequence(int arg0, int arg1, int arg2, int arg3, int arg4, byte arg5) {
		return 0;
	}

	int setSpotAnim(int arg0, byte arg1) {
		return 0;
	}

	int setTarget(int arg0, int arg1) {
		return 0;
	}
}
