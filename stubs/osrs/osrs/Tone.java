// Stand-in for the game client's Tone (absent from the package): only the members the osrs files
// use.
package osrs;

public class Tone {
	int duration;
	int start;

	int decode(RSBuffer arg0) {
		return 0;
	}

	int[] synthesize(int arg0, int arg1) {
		return null;
	}
}
