// Stand-in for the game client's ClanRank (absent from the package): only the members the osrs
// files use.
package osrs;

public class ClanRank implements net.runelite.api.clan.ClanRank {

}
