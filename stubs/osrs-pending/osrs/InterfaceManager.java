// Stand-in for the game client's InterfaceManager (absent from the package): only the members the
// osrs files use.
package osrs;

public class InterfaceManager {
	int hash;
	int horizontalAlign;
	static TextureEntry interfaces;
	int members;
	int revision;
	int text;
	int verticalAlign;

	int setValue(int arg0, int arg1) {
		return 0;
	}
}
