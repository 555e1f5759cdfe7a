// Stand-in for the game client's RestQuery (absent from the package): only the members the osrs
// files use.
package osrs;

public class RestQuery {
	static RSInterface[] interfaces;
}
