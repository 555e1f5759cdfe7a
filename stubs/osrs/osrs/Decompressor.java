// Stand-in for the game client's Decompressor (absent from the package): only the members the osrs
// files use.
package osrs;

public class Decompressor {
	static Decompressor decompressor;

	int decompressInto(byte[] arg0, int arg1, byte[] arg2, int arg3, int arg4, int arg5) {
		return 0;
	}
	static SceneCallback sceneCallback;

	static int decompress(byte[] arg0, int arg1, byte[] arg2, int arg3, int arg4) {
		return 0;
	}
}
