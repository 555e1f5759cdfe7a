// Stand-in for the game client's TypeTable (absent from the package): only the members the osrs
// files use.
package osrs;

public class TypeTable {
	static PlayerInfoType[] getTypes(int arg0) {
		return null;
	}
}
