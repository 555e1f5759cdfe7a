// Stand-in for the game client's PacketBuffer (absent from the package): only the members the osrs
// files use.
package osrs;

/**
 * Each read here returns 0 or null and never moves offset, unlike the client's packet buffer,
 * which extends its byte buffer and consumes bytes on every read.
 */
public class PacketBuffer {
	int offset;

	static int beginBitAccess(PacketBuffer arg0, byte arg1) {
		return 0;
	}

	int endBitAccess(int arg0) {
		return 0;
	}

	int finish(int arg0) {
		return 0;
	}

	int finishBitAccess(int arg0) {
		return 0;
	}

	int getInt(short arg0) {
		return 0;
	}

	int getUnsignedShort(byte arg0) {
		return 0;
	}

	int readBits(int arg0, byte arg1) {
		return 0;
	}

	byte readByte(int arg0) {
		return 0;
	}

	int readByteAdd(int arg0) {
		return 0;
	}

	int readByteNeg(byte arg0) {
		return 0;
	}

	int readByteSub(int arg0) {
		return 0;
	}

	int readBytes(byte[] arg0, int arg1, int arg2, int arg3) {
		return 0;
	}

	int readBytes(byte[] arg0, int arg1, int arg2, short arg3) {
		return 0;
	}

	int readIntME(byte arg0) {
		return 0;
	}

	int readIntSpecial(byte arg0) {
		return 0;
	}

	static int readMapHeader(PacketBuffer arg0, byte arg1) {
		return 0;
	}

	byte readNegByte(int arg0) {
		return 0;
	}

	byte readRawByte(byte arg0) {
		return 0;
	}

	int readSmallCount(byte arg0) {
		return 0;
	}

	int readSmart(byte arg0) {
		return 0;
	}

	String readString(byte arg0) {
		return null;
	}

	byte readSubByte(int arg0) {
		return 0;
	}

	int readUShortSmart(byte arg0) {
		return 0;
	}

	int readUnsignedByte(int arg0) {
		return 0;
	}

	int readUnsignedByteAdd(int arg0) {
		return 0;
	}

	int readUnsignedByteSub(byte arg0) {
		return 0;
	}

	int readUnsignedShort(byte arg0) {
		return 0;
	}

	int readUnsignedShortIME(int arg0) {
		return 0;
	}

	int readUnsignedShortLE(int arg0) {
		return 0;
	}

	int readUnsignedShortLEAdd(byte arg0) {
		return 0;
	}

	int readUnsignedShortSub(byte arg0) {
		return 0;
	}

	int readVarUnsigned(byte arg0) {
		return 0;
	}

	static int setDisplayScale(int arg0, byte arg1) {
		return 0;
	}

	int skip(byte arg0) {
		return 0;
	}
}
