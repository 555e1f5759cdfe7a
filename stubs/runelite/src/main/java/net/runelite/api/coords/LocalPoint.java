// Stands in for the host client's API (net.runelite.api.coords): a point of a scene in local units
// (128 to a tile, the centre of tile n at n * 128 + 64), with the id of the world view holding it.
package net.runelite.api.coords;

import net.runelite.api.Scene;
import net.runelite.api.WorldView;

public final class LocalPoint {
	private final int x;
	private final int y;
	private final int worldView;

	public LocalPoint(int x, int y, int worldView) {
		this.x = x;
		this.y = y;
		this.worldView = worldView;
	}

	public LocalPoint(int x, int y, WorldView worldView) {
		this(x, y, worldView.getId());
	}

	/** The centre of the scene tile (sceneX, sceneY). */
	public static LocalPoint fromScene(int sceneX, int sceneY, Scene scene) {
		return new LocalPoint((sceneX << 7) + 64, (sceneY << 7) + 64, scene.getWorldViewId());
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getWorldView() {
		return worldView;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof LocalPoint)) {
			return false;
		}
		LocalPoint p = (LocalPoint) o;
		return p.x == x && p.y == y && p.worldView == worldView;
	}

	@Override
	public int hashCode() {
		return (31 * x + y) * 31 + worldView;
	}

	@Override
	public String toString() {
		return "LocalPoint(x=" + x + ", y=" + y + ", worldView=" + worldView + ")";
	}
}
