// Stand-in for the game client's InterfaceUtils (absent from the package): only the members the
// osrs files use.
package osrs;

public class InterfaceUtils {
	static RSInterface findChild(RSInterface arg0, short arg1) {
		return null;
	}
}
