// Stand-in for the game client's heat map palette (absent from the package): only the members the
// osrs files in the build use.
package osrs;

public class Palette {
	static int[] colors;
}
