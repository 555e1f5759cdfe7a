// Stand-in for the game client's BufferUtils (absent from the package): only the members the osrs
// files use.
package osrs;

public class BufferUtils {
	static byte[] readRemaining(RSBuffer arg0, int arg1) {
		return null;
	}
}
