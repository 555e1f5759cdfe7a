// Stand-in for the game client's ClanMemberImpl (absent from the package): only the members the
// osrs files use.
package osrs;

public class ClanMemberImpl implements net.runelite.api.clan.ClanMember {
	final MapLookup clan;
	final int index;

	ClanMemberImpl(MapLookup clan, int index) {
		this.clan = clan;
		this.index = index;
	}
}
