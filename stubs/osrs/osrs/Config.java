// Stand-in for the game client's Config (absent from the package): only the members the osrs files
// use.
package osrs;

public class Config extends Glyph {
	int character;
	static int indexCount;
	int offsetX;
	int offsetY;
}
