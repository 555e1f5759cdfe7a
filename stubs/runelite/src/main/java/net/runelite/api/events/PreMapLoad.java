// Stands in for the host client's API (net.runelite.api.events): event posted when a scene is about to be handed to the renderer.
package net.runelite.api.events;

import net.runelite.api.Scene;
import net.runelite.api.WorldView;

public class PreMapLoad {
	private final WorldView worldView;
	private final Scene scene;

	public PreMapLoad(WorldView worldView, Scene scene) {
		this.worldView = worldView;
		this.scene = scene;
	}

	public WorldView getWorldView() {
		return worldView;
	}

	public Scene getScene() {
		return scene;
	}
}
