// Stand-in for the game client's Noise (absent from the package): only the members the osrs files
// use.
package osrs;

public class Noise {
	static int interpolatedNoise(int arg0, int arg1, int arg2, int arg3) {
		return 0;
	}
}
