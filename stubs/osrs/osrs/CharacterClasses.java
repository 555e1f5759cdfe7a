// Stand-in for the game client's CharacterClasses (absent from the package): only the members the
// osrs files use.
package osrs;

public class CharacterClasses {
	static boolean isAlphanumeric(char arg0, byte arg1) {
		return false;
	}
}
