// Stand-in for the game client's EnumComposition (absent from the package): only the members the
// osrs files use.
package osrs;

public class EnumComposition {
	static RegionKeys defaultColors;
}
