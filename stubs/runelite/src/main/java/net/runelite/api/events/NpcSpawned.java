// Stands in for the host client's API (net.runelite.api.events): event posted when an NPC entered the scene.
package net.runelite.api.events;

import net.runelite.api.NPC;

public class NpcSpawned {
	private final NPC npc;

	public NpcSpawned(NPC npc) {
		this.npc = npc;
	}

	public NPC getNpc() {
		return npc;
	}
}
