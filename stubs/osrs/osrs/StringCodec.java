// Stand-in for the game client's StringCodec (absent from the package): the string value codec
// beside IntegerCodec, reading and writing the value as a buffer string.
package osrs;

final class StringCodec implements ValueSerializer {
	@Override
	public Object decode(RSBuffer buffer, int dummy) {
		return buffer.readString((byte)0);
	}

	@Override
	public void encode(Object value, RSBuffer buffer, int dummy) {
		buffer.writeString((String)value, (byte)0);
	}
}
