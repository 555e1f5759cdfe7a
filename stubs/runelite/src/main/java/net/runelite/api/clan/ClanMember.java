// Stands in for the host client's API (net.runelite.api.clan): a member of a clan.
package net.runelite.api.clan;

public interface ClanMember {
}
