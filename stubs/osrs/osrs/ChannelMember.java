// Stand-in for the game client's ChannelMember (absent from the package): only the members the osrs
// files use.
package osrs;

public class ChannelMember {
	Loader nameData;
	int rankId;
	int world;
}
