// Stand-in for the game's recipe type (not served on Maven Central): only its codec, a plain marker here.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;

public interface Recipe<T> {
    Codec<Recipe<?>> CODEC = new Codec<>() {
    };
}
