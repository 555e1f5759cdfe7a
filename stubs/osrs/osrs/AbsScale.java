// Stand-in for the game client's AbsScale (absent from the package): only the members the osrs
// files use.
package osrs;

public class AbsScale {
	static int absExtentY;
	static int pickExtentY;
}
