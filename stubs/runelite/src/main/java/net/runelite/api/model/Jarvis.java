// Stands in for the host client's API (net.runelite.api.model): the convex hull of projected points
// (gift wrapping). Points at Integer.MIN_VALUE are off-screen and left out.
package net.runelite.api.model;

import java.awt.Polygon;

public final class Jarvis {
	private Jarvis() {
	}

	/** The convex hull of the points (xs[i], ys[i]), or null when fewer than three are on screen. */
	public static Polygon convexHull(int[] xs, int[] ys) {
		int n = Math.min(xs.length, ys.length);
		int start = -1;
		for (int i = 0; i < n; i++) {
			if (xs[i] == Integer.MIN_VALUE) {
				continue;
			}
			if (start == -1 || xs[i] < xs[start] || xs[i] == xs[start] && ys[i] < ys[start]) {
				start = i;
			}
		}
		if (start == -1) {
			return null;
		}
		Polygon hull = new Polygon();
		int current = start;
		do {
			hull.addPoint(xs[current], ys[current]);
			int next = -1;
			for (int i = 0; i < n; i++) {
				if (xs[i] == Integer.MIN_VALUE || xs[i] == xs[current] && ys[i] == ys[current]) {
					continue;
				}
				if (next == -1) {
					next = i;
					continue;
				}
				long cross = (long) (xs[next] - xs[current]) * (ys[i] - ys[current])
					- (long) (ys[next] - ys[current]) * (xs[i] - xs[current]);
				long dNext = sq(xs[next] - xs[current]) + sq(ys[next] - ys[current]);
				long dI = sq(xs[i] - xs[current]) + sq(ys[i] - ys[current]);
				// take the most clockwise point; of collinear ones the farthest
				if (cross < 0 || cross == 0 && dI > dNext) {
					next = i;
				}
			}
			if (next == -1 || hull.npoints > n) {
				break;
			}
			current = next;
		} while (xs[current] != xs[start] || ys[current] != ys[start]);
		return hull.npoints < 3 ? null : hull;
	}

	private static long sq(long v) {
		return v * v;
	}
}
