// Stand-in for the game client's WorldView holder (absent from the package; the host's world view
// type is net.runelite.api.WorldView): the world view the player is in, as the osrs files read it.
package osrs;

public class WorldView {
	static NpcTable currentPlane;
}
