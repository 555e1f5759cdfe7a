// Stand-in for the game client's Image (absent from the package): only the members the osrs files
// use.
package osrs;

import java.awt.Graphics;

public class Image extends java.awt.Image {
	Graphics getGraphics() {
		return null;
	}
}
