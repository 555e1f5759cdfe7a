// Stand-in for the game client's byte buffer (absent from the package): a byte array read and
// written big-endian at offset; only the members the osrs files in the build use.
package osrs;

public class RSBuffer {
	public byte[] array;
	public int offset;

	public RSBuffer(byte[] array) {
		this.array = array;
		this.offset = 0;
	}

	public byte readByte(int dummy) {
		return this.array[++this.offset - 1];
	}

	public int getUnsignedShort(byte dummy) {
		this.offset += 2;
		return ((this.array[this.offset - 2] & 255) << 8) + (this.array[this.offset - 1] & 255);
	}

	public int getInt(short dummy) {
		this.offset += 4;
		return ((this.array[this.offset - 4] & 255) << 24) + ((this.array[this.offset - 3] & 255) << 16)
				+ ((this.array[this.offset - 2] & 255) << 8) + (this.array[this.offset - 1] & 255);
	}

	public void putInt(Integer value, int dummy) {
		this.array[++this.offset - 1] = (byte) (value >> 24);
		this.array[++this.offset - 1] = (byte) (value >> 16);
		this.array[++this.offset - 1] = (byte) (value >> 8);
		this.array[++this.offset - 1] = (byte) (int) value;
	}

	public RSBuffer(int size) {
		this(new byte[size]);
	}

	/** A new buffer of the given size to write into (the flag is not used here). */
	RSBuffer(int size, boolean dummy) {
		this(new byte[size]);
	}

	static void appendValue(RSBuffer arg0, int arg1, byte arg2) {
	}

	String getOptionalString(byte arg0) {
		return null;
	}

	int getPosition() {
		return 0;
	}

	static int getSmart(RSBuffer arg0, int arg1) {
		return 0;
	}

	String getString(byte arg0) {
		return null;
	}

	static int getUnsignedByte(PacketBuffer arg0, byte arg1) {
		return 0;
	}

	static int getUnsignedByte(RSBuffer buffer, byte dummy) {
		return buffer.array[++buffer.offset - 1] & 255;
	}

	int method12261(int arg0, int arg1) {
		return 0;
	}

	int method12262(int arg0, int arg1) {
		return 0;
	}

	int method12273(int arg0, int arg1) {
		return 0;
	}

	int method12294(byte arg0, short arg1) {
		return 0;
	}

	int method12294(int arg0, short arg1) {
		return 0;
	}

	int method12332(byte arg0) {
		return 0;
	}

	int method12449(int arg0, short arg1) {
		return 0;
	}

	static int method12535(RSBuffer arg0, int arg1, int arg2) {
		return 0;
	}

	int putValue(int arg0, int arg1) {
		return 0;
	}

	int readBigSmart() {
		return 0;
	}

	// one byte, 1 for true
	boolean readBoolean(byte dummy) {
		return getUnsignedByte(this, (byte) 0) == 1;
	}

	/**
	 * Returns 0 and leaves offset where it was, unlike readByte(int) above and a client buffer
	 * read, which take one byte and move offset past it.
	 */
	byte readByte() {
		return 0;
	}

	int readByteNeg(int arg0) {
		return 0;
	}

	int readCellValue(int arg0) {
		return 0;
	}

	int readColor(byte arg0) {
		return 0;
	}

	// a signed short
	int readCoordinate(int dummy) {
		return this.readSignedShort(0);
	}

	int readCount(byte arg0) {
		return 0;
	}

	int readDiscarded(int arg0) {
		return 0;
	}

	int readFloat() {
		return 0;
	}

	int readFloat(byte arg0) {
		return 0;
	}

	int readFloatValue() {
		return 0;
	}

	int readGridValue(int arg0) {
		return 0;
	}

	int readHalfWord(byte arg0) {
		return 0;
	}

	// an unsigned short, 65535 for none (-1)
	static int readId(RSBuffer buffer, int dummy) {
		int id = buffer.getUnsignedShort((byte) 0);
		return id == 65535 ? -1 : id;
	}

	int readIdValue(byte arg0) {
		return 0;
	}

	int readIndex() {
		return 0;
	}

	int readInt() {
		return this.getInt((short) 0);
	}

	int readInt(byte dummy) {
		return this.getInt((short) 0);
	}

	byte readInt8(int arg0) {
		return 0;
	}

	static int readIntLE(PacketBuffer arg0, int arg1) {
		return 0;
	}

	static int readIntValue(RSBuffer arg0, int arg1) {
		return 0;
	}

	static int readKey(RSBuffer arg0, int arg1) {
		return 0;
	}

	// three bytes
	int readKey(int dummy) {
		this.offset += 3;
		return ((this.array[this.offset - 3] & 255) << 16) + ((this.array[this.offset - 2] & 255) << 8) + (this.array[this.offset - 1] & 255);
	}

	// two bytes, or four (less the top bit) when the first byte has its top bit set
	static int readLargeSmart(RSBuffer buffer, int dummy) {
		return buffer.array[buffer.offset] < 0 ? buffer.getInt((short) 0) & Integer.MAX_VALUE : buffer.getUnsignedShort((byte) 0);
	}

	int readLength(byte arg0) {
		return 0;
	}

	// eight bytes
	long readLong(int dummy) {
		return ((long) this.getInt((short) 0) << 32) + (this.getInt((short) 0) & 0xFFFFFFFFL);
	}

	int readMedium(int arg0) {
		return 0;
	}

	String readNameString(byte arg0) {
		return null;
	}

	// four bytes
	int readNumber(int dummy) {
		return this.getInt((short) 0);
	}

	int readOpcode() {
		return 0;
	}

	byte readRawByte(int arg0) {
		return 0;
	}

	int readShort() {
		return 0;
	}

	int readShortAdd(byte arg0) {
		return 0;
	}

	int readShortAsInt(byte arg0) {
		return 0;
	}

	int readShortId(byte arg0) {
		return 0;
	}

	// one byte below 128, else two bytes less 32768
	int readShortSmart(int dummy) {
		return (this.array[this.offset] & 255) < 128 ? getUnsignedByte(this, (byte) 0) : this.getUnsignedShort((byte) 0) - 32768;
	}

	int readShortValue(byte arg0) {
		return 0;
	}

	int readShortValue(int arg0) {
		return 0;
	}

	int readSignedHalf(int arg0) {
		return 0;
	}

	/**
	 * Java picks this overload only for a byte argument, and it returns 0 and moves nothing;
	 * readSignedShort(0), as readCoordinate calls it, takes the int overload below and reads two
	 * bytes as the client does.
	 */
	int readSignedShort(byte arg0) {
		return 0;
	}

	int readSignedShort(int dummy) {
		return (short) this.getUnsignedShort((byte) 0);
	}

	int readSignedShortAdd(byte arg0) {
		return 0;
	}

	int readSignedShortLE(byte arg0) {
		return 0;
	}

	int readSignedValue(int arg0) {
		return 0;
	}

	int readSmallSmart(int arg0) {
		return 0;
	}

	static int readSmartInt(PacketBuffer arg0, byte arg1) {
		return 0;
	}

	static String readString(RSBuffer arg0, int arg1) {
		return null;
	}

	// CP1252 bytes up to a 0 byte
	String readString(byte dummy) {
		int start = this.offset;
		while (this.array[++this.offset - 1] != 0) {
		}
		return WidgetLayoutUtils.decodeCp1252String(this.array, start, this.offset - start - 1, 0);
	}

	String readStringCp1252(byte arg0) {
		return null;
	}

	int readUByte() {
		return 0;
	}

	int readUShort() {
		return 0;
	}

	int readUShort(byte arg0) {
		return 0;
	}

	int readUnsignedByte() {
		return getUnsignedByte(this, (byte) 0);
	}

	/**
	 * Any int argument lands here and gets 0 with offset unmoved; only the no-argument form reads
	 * a byte as the client's buffer does.
	 */
	int readUnsignedByte(int arg0) {
		return 0;
	}

	int readUnsignedByteAdd(byte arg0) {
		return 0;
	}

	static int readUnsignedByteNeg(PacketBuffer arg0, byte arg1) {
		return 0;
	}

	int readUnsignedByteNeg(byte arg0) {
		return 0;
	}

	/**
	 * Returns 0 without taking the two bytes the client's read consumes; the static
	 * readUnsignedShort(RSBuffer, int) below does take them.
	 */
	int readUnsignedShort() {
		return 0;
	}

	static int readUnsignedShort(PacketBuffer arg0, byte arg1) {
		return 0;
	}

	static int readUnsignedShort(RSBuffer buffer, int dummy) {
		return buffer.getUnsignedShort((byte) 0);
	}

	static int readUnsignedShortAdd(PacketBuffer arg0, byte arg1) {
		return 0;
	}

	int readUnsignedShortAdd(byte arg0) {
		return 0;
	}

	int readUnsignedShortAddLE(byte arg0) {
		return 0;
	}

	int readUnsignedShortLE(byte arg0) {
		return 0;
	}

	int readUnsignedShortLEAdd(byte arg0) {
		return 0;
	}

	int readUnsignedShortSub(byte arg0) {
		return 0;
	}

	int readUnsignedSmart() {
		return 0;
	}

	int readUnsignedWord(byte arg0) {
		return 0;
	}

	int readVarInt(int arg0) {
		return 0;
	}

	int readWeight(int arg0) {
		return 0;
	}

	int readWord(byte arg0) {
		return 0;
	}

	int setPosition(int arg0) {
		return 0;
	}

	int storeValue(int arg0, int arg1) {
		return 0;
	}

	// one byte, 1 for true, as readBoolean reads it
	static void writeBoolean(RSBuffer buffer, boolean value, int dummy) {
		buffer.writeByte(value ? 1 : 0, (short) 0);
	}

	void writeByte(int value, short dummy) {
		this.array[++this.offset - 1] = (byte) value;
	}

	/**
	 * With an int second argument, as in writeByte(value, 0), Java picks this overload, which
	 * writes no byte and leaves offset; only a short second argument, as writeBoolean passes,
	 * reaches the writing overload above.
	 */
	int writeByte(int arg0, int arg1) {
		return 0;
	}

	int writeByteTransformed(int arg0, int arg1) {
		return 0;
	}

	int writeBytes(byte[] arg0, int arg1, int arg2, int arg3) {
		return 0;
	}

	int writeCoord(int arg0, int arg1) {
		return 0;
	}

	static void writeCoordX(RSBuffer arg0, int arg1, int arg2) {
	}

	void writeInt(Integer value, int dummy) {
		this.putInt(value, dummy);
	}

	void writeInt(int value, int dummy) {
		this.putInt(value, dummy);
	}

	int writeIntAlt(int arg0, int arg1) {
		return 0;
	}

	int writeIntLE(int arg0, int arg1) {
		return 0;
	}

	/** Writes the 8 bytes of the value, most significant first. */
	void writeLong(long value, short dummy) {
		for (int shift = 56; shift >= 0; shift -= 8) {
			this.array[++this.offset - 1] = (byte) (value >> shift);
		}
	}

	int writeLongLE(int arg0, short arg1) {
		return 0;
	}

	int writeScale(int arg0, short arg1) {
		return 0;
	}

	int writeShort(int arg0, int arg1) {
		return 0;
	}

	int writeShortAlt(int arg0, int arg1) {
		return 0;
	}

	static void writeSmart(RSBuffer arg0, int arg1, byte arg2) {
	}

	// CP1252 bytes and a 0 byte, as readString reads them
	void writeString(String value, byte dummy) {
		byte[] bytes = value.getBytes(java.nio.charset.Charset.forName("windows-1252"));
		System.arraycopy(bytes, 0, this.array, this.offset, bytes.length);
		this.offset += bytes.length;
		this.array[++this.offset - 1] = 0;
	}

	static int writeValue(int arg0, int arg1) {
		return 0;
	}

	static void writeValue(RSBuffer arg0, int arg1, int arg2) {
	}
}
