// Stand-in for the game client's RenderModes (absent from the package): the tile render modes
// (0 camera, 1 target, as the ::settilerendermode command lists them); only the members the osrs
// files use.
package osrs;

public class RenderModes {
	static final RenderModes CAMERA = new RenderModes();
	static final RenderModes TARGET = new RenderModes();
	static RenderModes defaultMode = CAMERA;

	static RenderModes[] getModes() {
		return new RenderModes[]{CAMERA, TARGET};
	}
}
