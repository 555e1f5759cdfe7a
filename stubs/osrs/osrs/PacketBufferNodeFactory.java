// Stand-in for the game client's PacketBufferNodeFactory (absent from the package): only the
// members the osrs files use.
package osrs;

public class PacketBufferNodeFactory {
	static PacketBufferNode getPacketBufferNode(int arg0, Object arg1, byte arg2) {
		return null;
	}
}
