// Stand-in for the game's network codec (not served on Maven Central).
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
    V decode(B buffer);

    void encode(B buffer, V value);

    /** A codec for a value without data: writes nothing and reads back the one instance. */
    static <B, V> StreamCodec<B, V> unit(V instance) {
        return new StreamCodec<>() {
            @Override public V decode(B buffer) { return instance; }
            @Override public void encode(B buffer, V value) {
                // Compares by identity here, while the game's unit codec compares with equals, so
                // an equal but distinct value fails only in this stub.
                if (value != instance) throw new IllegalStateException("Can't encode " + value + ", expected " + instance);
            }
        };
    }
}
