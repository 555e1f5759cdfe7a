// Stand-in for the game client's ElementType (absent from the package): only the members the osrs
// files use.
package osrs;

public class ElementType {
	static ElementType COLOR = new ElementType(0);
	static ElementType AREA = new ElementType(1);
	static ElementType LINE = new ElementType(2);
	static ElementType ICON = new ElementType(3);
	int id;

	ElementType(int id) {
		this.id = id;
	}
	static int minStep;
}
