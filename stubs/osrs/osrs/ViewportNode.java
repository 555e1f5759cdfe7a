// Stand-in for the game client's texture loader type (absent from the package): the methods its
// implementation (RegionKeys) overrides, as the osrs files use them.
package osrs;

public interface ViewportNode {
	boolean isTranslucent(int textureId, int unused);

	boolean isSmall(int textureId, int unused);

	int getColor(int textureId, int unused);

	int[] loadTexture(int textureId, int unused);
}
