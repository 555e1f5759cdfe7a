// Stand-in for the game client's PacketWriter (absent from the package): only the members the osrs
// files use.
package osrs;

import javax.net.ssl.HttpsURLConnection;

public class PacketWriter {
	RSBuffer buffer;
	int bufferSize;
	Object cipher;
	HttpsURLConnection connection;
	Object lastPacket;
	Object olderPacket;
	int outboundBuffer;
	int outputBuffer;
	int packetLength;
	int pendingWrites;
	Object previousPacket;
	Object serverPacket;

	int addNode(PacketBufferNode arg0, int arg1) {
		return 0;
	}

	int addPacket(PacketBufferNode arg0, int arg1) {
		return 0;
	}

	int clearBuffer(int arg0) {
		return 0;
	}

	AbstractSocket socket;

	static AbstractSocket getSocket(PacketWriter writer, int garbage) {
		return writer.socket;
	}

	int removeSocket(short arg0) {
		return 0;
	}

	int send(PacketBufferNode arg0, int arg1) {
		return 0;
	}

	int sendPacket(PacketBufferNode arg0, int arg1) {
		return 0;
	}
}
