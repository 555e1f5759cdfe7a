// Stand-in for the game client's ClanMemberImpl (absent from the package): only the members the
// osrs files use.
package osrs;

public class ClanMemberImpl {
	ClanMemberImpl(MapLookup arg0, int arg1) {
	}
}
