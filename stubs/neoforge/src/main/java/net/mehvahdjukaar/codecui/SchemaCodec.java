// Stand-in for the separate codec UI mod's schema-carrying codec (not served on Maven Central): a codec wrapped for the
// schema editor.
package net.mehvahdjukaar.codecui;

import com.mojang.serialization.Codec;

public record SchemaCodec<A>(Codec<A> codec) {
    public static <A> SchemaCodec<A> wrap(Codec<A> codec) {
        return new SchemaCodec<>(codec);
    }
}
