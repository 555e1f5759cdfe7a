// Stand-in for the game client's NameCharacters (absent from the package): only the members the
// osrs files use.
package osrs;

public class NameCharacters {
	static char[] allowedExtra;
	static char[] allowedSymbols;
}
