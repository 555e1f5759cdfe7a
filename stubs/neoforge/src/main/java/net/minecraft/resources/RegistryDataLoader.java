// Stand-in for the game's data pack registry loader: only the description of one registry (not served on Maven Central).
package net.minecraft.resources;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;

public class RegistryDataLoader {
    public record RegistryData<T>(ResourceKey<? extends Registry<T>> key, Codec<T> elementCodec) {
    }
}
