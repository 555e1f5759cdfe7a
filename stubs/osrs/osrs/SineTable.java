// Stand-in for the game client's sine table (absent from the package): 2048 steps per turn in 16.16
// fixed point, under the two names the osrs files in the build read it by.
package osrs;

public class SineTable {
	static final int[] sineValues = new int[2048];
	static final int[] values = sineValues;

	static {
		for (int i = 0; i < 2048; i++) {
			sineValues[i] = (int) (65536.0D * Math.sin((double) i * Math.PI / 1024.0D));
		}
	}
}
