// Stand-in for the game client's ColorElement (absent from the package): only the members the osrs
// files use.
package osrs;

public class ColorElement implements LocationProvider {
	static RSSpritePixels[] elements;
	static RSAbstractArchive musicArchive;
}
