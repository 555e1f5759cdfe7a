// Stands in for the host client's API (net.runelite.api.coords): a tile of the game world.
package net.runelite.api.coords;

import net.runelite.api.Client;
import net.runelite.api.Scene;

public final class WorldPoint {
	private final int x;
	private final int y;
	private final int plane;

	public WorldPoint(int x, int y, int plane) {
		this.x = x;
		this.y = y;
		this.plane = plane;
	}

	/** The tile holding the local point (localX, localY) of the client's scene. */
	public static WorldPoint fromLocal(Client client, int localX, int localY, int plane) {
		return new WorldPoint((localX >> 7) + client.getBaseX(), (localY >> 7) + client.getBaseY(), plane);
	}

	/** The tile at (sceneX, sceneY) of the client's scene. */
	public static WorldPoint fromScene(Client client, int sceneX, int sceneY, int plane) {
		return new WorldPoint(sceneX + client.getBaseX(), sceneY + client.getBaseY(), plane);
	}

	/** The tile at (sceneX, sceneY) of the scene. */
	public static WorldPoint fromScene(Scene scene, int sceneX, int sceneY, int plane) {
		return new WorldPoint(sceneX + scene.getBaseX(), sceneY + scene.getBaseY(), plane);
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getPlane() {
		return plane;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof WorldPoint)) {
			return false;
		}
		WorldPoint p = (WorldPoint) o;
		return p.x == x && p.y == y && p.plane == plane;
	}

	@Override
	public int hashCode() {
		return (31 * x + y) * 31 + plane;
	}

	@Override
	public String toString() {
		return "WorldPoint(x=" + x + ", y=" + y + ", plane=" + plane + ")";
	}
}
