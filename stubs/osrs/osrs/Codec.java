// Stand-in for the game client's Codec (absent from the package): only the members the osrs files
// use.
package osrs;

public class Codec {
	static Codec defaultCodec;
	static GpuRenderer gpuRenderer;

	static int addAction(String arg0, String arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
		return 0;
	}

	static String decode(byte[] arg0, int arg1) {
		return null;
	}

	static int drawBuffer(int arg0, int arg1) {
		return 0;
	}
}
