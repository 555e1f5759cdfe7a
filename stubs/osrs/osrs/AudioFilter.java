// Stand-in for the game client's audio filter (absent from the package): the type only, as the osrs
// files in the build use it.
package osrs;

public class AudioFilter {

	int offset;
	int position;
}
