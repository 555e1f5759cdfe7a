// Stands in for the host client's API (net.runelite.api.hooks): a renderer the host plugs into the client (a GPU renderer).
package net.runelite.api.hooks;

import net.runelite.api.Scene;
import net.runelite.api.SceneTileModel;
import net.runelite.api.WorldView;

public interface DrawCallbacks {
	void loadScene(Scene scene);

	void loadScene(WorldView worldView, Scene scene);

	void drawSceneTileModel(Scene scene, SceneTileModel model, int tileX, int tileY);
}
