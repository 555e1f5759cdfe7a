// Stands in for the host client's API (net.runelite.api): a projection given as a float matrix.
package net.runelite.api;

public interface FloatProjection extends Projection {
	float[] project(float x, float y, float z);

	float[] getProjection();
}
