// Stand-in for the game client's Minimap (absent from the package): only the members the osrs files
// use.
package osrs;

public class Minimap {
	static AbstractPixelBuffer buffer;
}
