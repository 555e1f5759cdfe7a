// Stand-in for the game client's scene (absent from the package): the type only, as the osrs files in
// the build use it.
package osrs;

public class CollisionMap implements net.runelite.api.Scene {

	int baseX;
	int baseY;
	int border;
	int bounds;
	SceneObject[] decorativeObjects;
	WallObjectData[] entries;
	int flags;
	SceneObject2[] gameObjects;
	GroundObjectData[] groundObjects;
	int height;
	int[][][] instanceTemplates;
	boolean instanced;
	ItemLayerData[] itemLayers;
	static boolean legacyMode;
	boolean loaded;
	int maxX;
	int maxY;
	int minX;
	int minY;
	int mouseX;
	int mouseY;
	int offset;
	int originX;
	int originY;
	short[][][] overlayIds;
	byte[][][] overlayShapes;
	int planeShift;
	int[] regionIds;
	int sceneOffset;
	NpcTable settings;
	TileImpl[][][] tileDataCopy;
	int[] tileFlags;
	int[][][] tileHeights;
	ModelBuffers[] tileModels;
	int tileOffset;
	TilePaint[] tilePaints;
	byte[][][] tileSettings;
	TileImpl[][][] tiles;
	short[][][] underlayIds;
	WallObjectData[] wallObjects;
	int width;
	int worldViewId;
	int xMask;
	int xShift;
	int yMask;

	CollisionMap() {
	}

	CollisionMap(int worldViewId, int planes, int width, int height, int sceneMode, RenderModes renderMode, int[][][] tileHeights) {
		this.worldViewId = worldViewId;
		this.width = width;
		this.height = height;
		this.tileHeights = tileHeights;
	}

	public int getBaseX() {
		return this.baseX;
	}

	public int getBaseY() {
		return this.baseY;
	}

	public int getWorldViewId() {
		return this.worldViewId;
	}

	int addEntity(int arg0, int arg1, int arg2, int arg3, int arg4, RenderableBase arg5, int arg6, long arg7, boolean arg8) {
		return 0;
	}

	/** The config of the object with this tag on the tile, or -1 when there is none. */
	int getObjectConfig(int plane, int x, int y, long tag) {
		// This stub always returns -1, so every tile reads as holding no object with the given
		// tag, and test answers the same. The client's scene instead gives the config of an object
		// that is placed there.
		return -1;
	}

	int test(int plane, int x, int y, long tag) {
		return this.getObjectConfig(plane, x, y, tag);
	}

	static long getWallTag(CollisionMap scene, int plane, int x, int y) {
		return 0L;
	}

	static long getGameObjectTag(CollisionMap scene, int plane, int x, int y) {
		return 0L;
	}

	static long getGroundObjectTag(CollisionMap scene, int plane, int x, int y) {
		return 0L;
	}

	TileImpl[][][] getTiles() {
		return this.tiles;
	}

	int addGameObject(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, RenderableBase arg6, int arg7, long arg8, int arg9) {
		return 0;
	}

	int addGroundItemTile(int arg0, int arg1, int arg2, int arg3, GroundItem arg4, long arg5, GroundItem arg6, GroundItem arg7) {
		return 0;
	}

	int addHoveredTile(int arg0, int arg1, int arg2) {
		return 0;
	}

	int addWall(int arg0, int arg1, int arg2, int arg3, RenderableBase arg4, long arg5, int arg6) {
		return 0;
	}

	static int addWallDecoration(CollisionMap arg0, int arg1, int arg2, int arg3, int arg4, RenderableBase arg5, RenderableBase arg6, int arg7, int arg8, int arg9, int arg10, long arg11, int arg12) {
		return 0;
	}

	int addWallObject(int arg0, int arg1, int arg2, int arg3, RenderableBase arg4, RenderableBase arg5, int arg6, int arg7, long arg8, int arg9) {
		return 0;
	}

	int clearGroundItems(int arg0, int arg1, int arg2) {
		return 0;
	}

	int computeNormal(int arg0, int arg1, int arg2, int arg3) {
		return 0;
	}

	static boolean containsPoint(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7) {
		return false;
	}

	static int drawMinimapTile(CollisionMap arg0, int[] arg1, int arg2, int arg3, int arg4, int arg5, int arg6) {
		return 0;
	}

	int finishBuild() {
		return 0;
	}

	static int getDecorationFlags(CollisionMap arg0, int arg1, int arg2, int arg3) {
		return 0;
	}

	static int getFloorFlags(CollisionMap arg0, int arg1, int arg2, int arg3) {
		return 0;
	}

	int getMeta(int arg0, int arg1, int arg2, long arg3) {
		return 0;
	}

	static int getObjectKey(CollisionMap arg0, int arg1, int arg2, int arg3) {
		return 0;
	}

	int getTag(int arg0, int arg1, int arg2) {
		return 0;
	}

	static int getTileSceneFlags(CollisionMap arg0, int arg1, int arg2, int arg3) {
		return 0;
	}

	int getTileSettings(int arg0, int arg1, int arg2) {
		return 0;
	}

	static int getWallFlags(CollisionMap arg0, int arg1, int arg2, int arg3) {
		return 0;
	}

	int indexOf(int arg0, int arg1, int arg2) {
		return 0;
	}

	boolean isFlagged(int arg0) {
		return false;
	}

	boolean isValid(int arg0) {
		return false;
	}

	int markBridge(int arg0, int arg1) {
		return 0;
	}

	static int remapColor(int arg0, int arg1) {
		return 0;
	}

	int renderLevelAt(int arg0) {
		return 0;
	}

	int setBounds(int arg0, int arg1, int arg2, int arg3) {
		return 0;
	}

	int setDepthAt(int arg0, int arg1, float arg2) {
		return 0;
	}

	int setLightDirection(int arg0, int arg1, int arg2) {
		return 0;
	}

	int setMinimumPlane(int arg0) {
		return 0;
	}

	int setTile(int arg0, int arg1, int arg2, int arg3, byte arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19) {
		return 0;
	}

	int setTile(int arg0, int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11, int arg12, int arg13, int arg14, int arg15, int arg16, int arg17, int arg18, int arg19) {
		return 0;
	}

	boolean testBounds(int arg0, int arg1, int arg2, int arg3, int arg4) {
		return false;
	}

	int tileHeightAt(int arg0) {
		return 0;
	}
}
