// Stand-in for the game client's interface component (absent from the package): the type only, as the osrs files in
// the build use it.
package osrs;

public class RSInterface {

	int actionType;
	String[] actions;
	int alternateSpriteId;
	int aspectHeight;
	int aspectWidth;
	String baseText;
	int[] childIds;
	int childIndex;
	int[] childValues;
	RSInterface[] children;
	Object[] closeListener;
	int componentId;
	int[] conditionTypes;
	int[] conditionValues;
	int contentType;
	String[] customMenu;
	int defaultIndex;
	Object[] eventListener;
	boolean hasListeners;
	boolean hasMenu;
	int height;
	int heightAlignment;
	int heightMode;
	boolean hidden;
	int id;
	int intProp1;
	int intProp2;
	int interfaceId;
	boolean isHidden;
	boolean isScriptCreated;
	int linkedId;
	Object[] listener1400;
	Object[] listener1401;
	Object[] listener1402;
	Object[] listener1403;
	Object[] listener1404;
	Object[] listener1405;
	Object[] listener1406;
	Object[] listener1407;
	Object[] listener1408;
	Object[] listener1409;
	Object[] listener1410;
	Object[] listener1411;
	Object[] listener1412;
	Object[] listener1414;
	Object[] listener1415;
	Object[] listener1416;
	Object[] listener1417;
	Object[] listener1418;
	Object[] listener1419;
	Object[] listener1420;
	Object[] listener1421;
	Object[] listener1422;
	Object[] listener1423;
	Object[] listener1424;
	Object[] listener1425;
	Object[] listener1426;
	Object[] listener1427;
	Object[] listener1428;
	Object[] listener1429;
	Object[] listener1430;
	Object[] listener1431;
	Object[] listener1434;
	Object[] listener1435;
	boolean locked;
	boolean menuFlags;
	boolean[] menuForceLeft;
	int[] menuIdentifiers;
	Object[] menuObjects;
	int[] menuOpcodes;
	String[] menuOptions;
	int menuSize;
	int menuSlot;
	String[][] menuSubOptions;
	String[] menuTargets;
	int modelAngleX;
	int modelAngleY;
	int modelId;
	int modelType;
	String name;
	Object nameList;
	Object[] nameSlots;
	boolean noClickThrough;
	boolean noScrollThrough;
	Object[] onLoadListener;
	int optionCount;
	String optionText;
	String[] options;
	RSInterface parent;
	int parentId;
	int posX;
	int posY;
	int rawHeight;
	int rawWidth;
	int rawX;
	int rawY;
	Object[] resizeListener;
	int[][] script;
	int scriptArg;
	int scriptId;
	int scrollPosition;
	static int serverTimeOffset;
	int size;
	int sizeStateX;
	int sizeStateY;
	int slot;
	int[] slotCooldowns;
	int[] slotCounts;
	int[] slotIds;
	int slotIndex;
	String spellName;
	int spriteId;
	String stringProp1;
	String stringProp2;
	String targetName;
	int[] triggers1407;
	int[] triggers1414;
	int[] triggers1415;
	int type;
	int width;
	int widthAlignment;
	int widthMode;
	int x;
	int xAlignment;
	int y;
	int yAlignment;

	RSInterface(RSInterface arg0, int arg1) {
	}

	RSInterface() {
	}

	int clear(int arg0) {
		return 0;
	}

	boolean containsPoint(int arg0, int arg1, int arg2, int arg3, int arg4) {
		return false;
	}

	ScanlineMask createMask(TextureEntry arg0, boolean arg1) {
		return null;
	}

	int findTextIndex(String arg0, byte arg1) {
		return 0;
	}

	public net.runelite.api.widgets.Widget getChild(int arg0) {
		return null;
	}

	RSModelData getContent(byte arg0) {
		return null;
	}

	static CrmPanelLoader getCrmPanel(RSInterface arg0, int arg1) {
		return null;
	}

	int getHeight() {
		return 0;
	}

	ObjectBuffer getObjectBuffer(byte arg0) {
		return null;
	}

	static int getOpType(RSInterface arg0, int arg1) {
		return 0;
	}

	ObjectPool2 getPool(byte arg0) {
		return null;
	}

	static int[] getSlotArray(RSInterface arg0, byte arg1) {
		return null;
	}

	static int getSlotId(RSInterface arg0, byte arg1) {
		return 0;
	}

	static int getTargetId(RSInterface arg0, int arg1) {
		return 0;
	}

	int getWidth() {
		return 0;
	}

	int insertEntry(String arg0, String arg1, int arg2, int arg3, int arg4, int arg5, int arg6, boolean arg7, int arg8, int arg9) {
		return 0;
	}

	boolean isVisible(int arg0) {
		return false;
	}

	int refresh(int arg0) {
		return 0;
	}

	int setNameSlot(int arg0, String arg1, byte arg2) {
		return 0;
	}

	static int setNameSlotAt(RSInterface arg0, int arg1, int arg2, String arg3, int arg4) {
		return 0;
	}
}
