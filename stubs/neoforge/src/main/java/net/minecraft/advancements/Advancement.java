// Stand-in for the game's advancement type (not served on Maven Central): only its codec, a plain marker here.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;

public record Advancement() {
    public static final Codec<Advancement> CODEC = new Codec<>() {
    };
}
