// Stand-in for the game client's InterfaceRevalidator (absent from the package): only the members
// the osrs files use.
package osrs;

public class InterfaceRevalidator {
	static int revalidate(RSInterface arg0, int arg1) {
		return 0;
	}
}
