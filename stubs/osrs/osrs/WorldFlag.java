// Stand-in for the game client's WorldFlag (absent from the package): only the members the osrs
// files use.
package osrs;

public class WorldFlag {
	static WorldFlag bounty;
	static WorldFlag highRisk;
	static WorldFlag lootShare;
	static WorldFlag members;
	static WorldFlag primaryFlag;
	static WorldFlag pvp;
	static WorldFlag quickChat;
	static WorldFlag secondaryFlag;
	static WorldFlag tertiaryFlag;
	static WorldFlag tournament;

	int getMask(byte arg0) {
		return 0;
	}
}
