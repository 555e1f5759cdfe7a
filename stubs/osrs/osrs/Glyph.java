// Stand-in for the game client's Glyph (absent from the package): only the members the osrs files
// use.
package osrs;

public class Glyph {
	int character;
	int x;
	int y;
}
