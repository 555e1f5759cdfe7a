// Stand-in for the game client's value-list helpers (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public class EnumUtil {
	static EnumOpcode[] getValues(int dummy) {
		return new EnumOpcode[]{EnumOpcode.STRING_TYPE, EnumOpcode.LONG_TYPE, EnumOpcode.BYTE_TYPE, EnumOpcode.BOOLEAN_TYPE,
				EnumOpcode.SHORT_TYPE, EnumOpcode.NONE_TYPE, EnumOpcode.INT_TYPE, EnumOpcode.OBJECT_TYPE};
	}

	int resetAll(int arg0) {
		return 0;
	}

	int tick(int arg0, int arg1) {
		return 0;
	}
}
