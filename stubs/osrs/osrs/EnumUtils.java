// Stand-in for the game client's value-list helpers (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public class EnumUtils extends DequeNode {
	static Object[] getEnumValues(int dummy) {
		return new Object[0];
	}

	int ambientLight;
	int configId;
	static RSNodeDeque effects;
	int endX;
	int endY;
	int id;
	int maxTick;
	int minTick;
	int[] multiVarbitIds;
	static RSNodeDeque nodes;
	ObjectDefinition objectDef;
	Object primaryResource;
	Object secondaryResource;
	int shadowLevel;
	int startX;
	int startY;
	int tick;

	static MapSquareSize[] createValues(int arg0) {
		return null;
	}

	int init(int arg0) {
		return 0;
	}

	static int resetAll(byte arg0) {
		return 0;
	}
}
