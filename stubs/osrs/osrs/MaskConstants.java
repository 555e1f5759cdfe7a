// Stand-in for the game client's MaskConstants (absent from the package): only the members the osrs
// files use.
package osrs;

public class MaskConstants {
	static int indexMask;
}
