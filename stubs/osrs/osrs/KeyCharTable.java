// Stand-in for the game client's KeyCharTable (absent from the package): only the members the osrs
// files use.
package osrs;

public class KeyCharTable {
	static char[] extendedChars;
	static char[] extraChars;
}
