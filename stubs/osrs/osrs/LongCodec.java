// Stand-in for the game client's LongCodec (absent from the package): the long value codec beside
// IntegerCodec, reading and writing the value as an 8-byte long.
package osrs;

final class LongCodec implements ValueSerializer {
	@Override
	public Object decode(RSBuffer buffer, int dummy) {
		return buffer.readLong(0);
	}

	@Override
	public void encode(Object value, RSBuffer buffer, int dummy) {
		buffer.writeLong((Long)value, (short)0);
	}
}
