// Stand-in for the game client's ConfigEntry (absent from the package): only the members the osrs
// files use.
package osrs;

public class ConfigEntry {
	int imageId;

	static int formatNumber(int arg0, boolean arg1, int arg2) {
		return 0;
	}
}
