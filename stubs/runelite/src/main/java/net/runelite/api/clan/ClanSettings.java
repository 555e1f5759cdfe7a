// Stands in for the host client's API (net.runelite.api.clan): a clan's settings.
package net.runelite.api.clan;

import java.util.List;

public interface ClanSettings {
	List<ClanMember> getMembers();

	String getName();

	ClanTitle titleForRank(ClanRank rank);

	ClanMember findMember(String name);
}
