// Stand-in for the game client's PacketBufferNode (absent from the package): only the members the
// osrs files use.
package osrs;

public class PacketBufferNode {
	RSBuffer packetBuffer;
	static PacketBufferNode[] pool;
	static int poolSize;
}
