// Stands in for the host client's API (net.runelite.api.clan): a member of a clan channel.
package net.runelite.api.clan;

import net.runelite.api.Nameable;

public interface ClanChannelMember extends Nameable {
	ClanRank getRank();

	int getWorld();
}
