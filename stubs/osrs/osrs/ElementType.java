// Stand-in for the game client's ElementType (absent from the package): only the members the osrs
// files use.
package osrs;

public class ElementType {
	static ElementType AREA;
	static ElementType COLOR;
	static ElementType ICON;
	static ElementType LINE;
	int id;
	static int minStep;
}
