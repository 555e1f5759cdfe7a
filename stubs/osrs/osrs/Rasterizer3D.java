// Stand-in for the game client's 3D rasterizer state (absent from the package): only the members
// the osrs files use.
package osrs;

public class Rasterizer3D {
	int alpha;
	boolean clipEdges;
	int faceAlpha;
	int priorityAlpha;
	int solidAlpha;
	int texturedAlpha;
}
