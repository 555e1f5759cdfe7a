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
}
