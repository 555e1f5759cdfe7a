// Stand-in for the game client's ModelBuffers (absent from the package): only the members the osrs
// files use.
package osrs;

import net.runelite.api.SceneTileModel;

public class ModelBuffers implements SceneTileModel {
	int[] colorA;
	int[] colorB;
	int[] colorC;
	boolean flat;
	static int[] screenDepth;
	static int[] screenX;
	static int[] screenY;
	static int[] texCoordU;
	static int[] texCoordV;
	static int[] texCoordW;
	int[] textureIds;
	int[] textures;
	int[] triangleA;
	int[] triangleB;
	int[] triangleC;
	static int[] vertexX;
	static int[] vertexY;
	static int[] vertexZ;
	static int[] viewX;
	static int[] viewY;
	static int[] viewZ;
}
