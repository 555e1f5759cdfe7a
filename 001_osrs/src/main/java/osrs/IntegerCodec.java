/*
 * Serializes integer values for the ValueSerializer interface. decode reads one int with
 * RSBuffer.getInt and returns it boxed, and encode casts the given object to Integer and writes it
 * with putInt.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("uy")
final class IntegerCodec implements ValueSerializer {
    @Override
    @ObfuscatedName("ah")
    @ObfuscatedSignature(
            signature = "(Lvy;I)Ljava/lang/Object;",
            garbageValue = "-95091658"
    )
    public Object decode(RSBuffer buffer, int dummy) {
        return buffer.getInt((short)-13266);
    }

    @Override
    @ObfuscatedName("ay")
    @ObfuscatedSignature(
            signature = "(Ljava/lang/Object;Lvy;I)V",
            garbageValue = "-1394480464"
    )
    public void encode(Object value, RSBuffer buffer, int dummy) {
        // The cast requires an Integer: any other type throws ClassCastException. A null value
        // passes the cast but fails when it is unboxed for putInt.
        this.encodeValue((Integer)value, buffer, (short)16384);
    }

    @ObfuscatedName("ae")
    @ObfuscatedSignature(
            signature = "(Ljava/lang/Integer;Lvy;S)V",
            garbageValue = "16384"
    )
    void encodeValue(Integer value, RSBuffer buffer, short dummy) {
        buffer.putInt(value, 889536930);
    }
}
