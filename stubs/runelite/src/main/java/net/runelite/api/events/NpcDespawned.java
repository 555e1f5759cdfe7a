// Stands in for the host client's API (net.runelite.api.events): event posted when an NPC left the scene.
package net.runelite.api.events;

import net.runelite.api.NPC;

public class NpcDespawned {
	private final NPC npc;

	public NpcDespawned(NPC npc) {
		this.npc = npc;
	}

	public NPC getNpc() {
		return npc;
	}
}
