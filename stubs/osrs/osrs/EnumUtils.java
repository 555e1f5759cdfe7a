// Stand-in for the game client's value-list helpers (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public class EnumUtils {
	static Object[] getEnumValues(int dummy) {
		return new Object[0];
	}
}
