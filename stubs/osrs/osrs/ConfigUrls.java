// Stand-in for the game client's ConfigUrls (absent from the package): only the members the osrs
// files use.
package osrs;

public class ConfigUrls {
	static int[] keyCodeMap;
	static String url;

	static int reset(int arg0) {
		return 0;
	}
}
