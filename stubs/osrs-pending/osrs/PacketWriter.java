// Stand-in for the game client's PacketWriter (absent from the package): only the members the osrs
// files use.
package osrs;

public class PacketWriter {
	static int getSocket(int arg0, int arg1) {
		return 0;
	}
}
