// Stand-in for the game client's WorldFlag (absent from the package): only the members the osrs
// files use.
package osrs;

public class WorldFlag {
	static int bounty;
	static int highRisk;
	static int lootShare;
	static int members;
	static int primaryFlag;
	static int pvp;
	static int quickChat;
	static int secondaryFlag;
	static int tertiaryFlag;
	static int tournament;
}
