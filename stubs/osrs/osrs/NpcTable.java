// Stand-in for the game client's NpcTable (absent from the package): only the members the osrs
// files use.
package osrs;

import net.runelite.api.Player;
import net.runelite.api.Scene;
import net.runelite.api.WorldView;

public class NpcTable implements WorldView {
	Actor[] actors;
	int baseX;
	int baseY;
	int baseZ;
	CollisionMap collision;
	CollisionMap collisionMap;
	int currentLevel;
	int currentPlane;
	int currentStage;
	int cycle;
	EntityModel[] entities;
	int entityId;
	int flagValue;
	RSNodeDeque[][][] groundItems;
	int height;
	int[][][] heights;
	int id;
	int level;
	int loadStage;
	EntityModel[] models;
	EntityModel[] modelsByIndex;
	int nextStage;
	int npcCount;
	int[] npcIndices;
	int[] npcOrder;
	NpcActor[] npcs;
	EntityModel[] npcsA;
	EntityModel[] npcsB;
	int offsetX;
	int offsetY;
	int plane;
	Player[] players;
	Projection projection;
	int regionHeight;
	int regionId;
	int regionWidth;
	int regionX;
	int regionY;
	RSNodeDeque requestQueue;
	CollisionMap scene;
	RSNodeDeque settingsQueue;
	int sizeX;
	int sizeY;
	EntityModel[] slots;
	int stage;
	int tableId;
	int targetId;
	byte[][][] tileFlags;
	int[][][] tileHeights;
	final java.util.concurrent.atomic.AtomicReference<RenderModes> tileRenderMode = new java.util.concurrent.atomic.AtomicReference<>(RenderModes.defaultMode);
	byte[][][] tileSettings;
	CollisionMap visibility;
	int width;

	static NpcTable findByWorldLevel(int arg0) {
		return null;
	}

	static NpcTable forId(int arg0) {
		return null;
	}

	static NpcTable getById(int arg0) {
		return null;
	}

	public int getId() {
		return id;
	}

	/**
	 * Gives 0 whatever plane, level or currentPlane hold, unlike the client's world view, whose
	 * plane follows the one being shown.
	 */
	int getPlane() {
		return 0;
	}

	CollisionMap getTileGrid() {
		return this.scene;
	}

	boolean isTopLevel() {
		return false;
	}

	int markDirty(int arg0) {
		return 0;
	}

	int nextStage() {
		return 0;
	}

	int refreshIndex(int arg0) {
		return 0;
	}

	/** The weight a hovered entry's projection gives it among the others. */
	static final class Projection {
		float weight;
	}
}
