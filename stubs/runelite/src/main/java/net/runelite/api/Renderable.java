// Stands in for the host client's API (net.runelite.api): a thing drawn in the scene.
package net.runelite.api;

public interface Renderable {
	int getModelHeight();

	Model getModel();

	void setModelHeight(int modelHeight);
}
