// Stand-in for the game client's ClientConfig (absent from the package): only the members the osrs
// files use.
package osrs;

public class ClientConfig {
	static int getRawId(int arg0) {
		return 0;
	}
}
