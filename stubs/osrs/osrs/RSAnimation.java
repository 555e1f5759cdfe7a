// Stand-in for the game client's RSAnimation (absent from the package): only the members the osrs
// files use.
package osrs;

public class RSAnimation {
	RSFramesBase base;
	boolean hasAlphaTransform;
	int[] transformX;
	int[] transformY;
	int[] transformZ;
	int transformationCount;
	int[] transformationIndices;
}
