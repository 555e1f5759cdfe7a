// Stands in for the host client's API (net.runelite.api): projection of the scene onto the screen
// and the minimap. The host projects through the client's camera; this stand-in has no camera and
// no view, so nothing is on screen: the projections answer null (as the host does for points out of
// view) and projected vertices get Integer.MIN_VALUE. The trig tables are the client's (2048 steps
// to a turn, scaled by 65536).
package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.util.Arrays;
import net.runelite.api.coords.LocalPoint;

public final class Perspective {
	public static final int[] SINE = new int[2048];
	public static final int[] COSINE = new int[2048];

	static {
		for (int i = 0; i < 2048; i++) {
			SINE[i] = (int) (65536.0 * Math.sin(i * Math.PI * 2 / 2048));
			COSINE[i] = (int) (65536.0 * Math.cos(i * Math.PI * 2 / 2048));
		}
	}

	private Perspective() {
	}

	public static Point localToCanvas(Client client, LocalPoint point, int plane, int zOffset) {
		return null;
	}

	public static Point localToMinimap(Client client, LocalPoint point) {
		return null;
	}

	public static Point getCanvasTextLocation(Client client, Graphics2D graphics, LocalPoint point, String text, int zOffset) {
		return null;
	}

	public static Polygon getCanvasTileAreaPoly(Client client, LocalPoint point, int size) {
		return null;
	}

	public static Polygon getCanvasTileAreaPoly(Client client, LocalPoint point, int sizeX, int sizeY, int plane, int zOffset) {
		return null;
	}

	public static Shape getClickbox(Client client, Model model, int orientation, int x, int y, int z) {
		return null;
	}

	/** The ground height under the point; the stand-in's ground is flat. */
	public static int getTileHeight(Client client, LocalPoint point, int plane) {
		return 0;
	}

	/** Projects the vertices into x2d/y2d; with no camera every vertex is off-screen. */
	public static void modelToCanvas(Client client, int count, int x, int y, int z, int orientation,
		float[] verticesX, float[] verticesY, float[] verticesZ, int[] x2d, int[] y2d) {
		Arrays.fill(x2d, 0, count, Integer.MIN_VALUE);
		Arrays.fill(y2d, 0, count, Integer.MIN_VALUE);
	}
}
