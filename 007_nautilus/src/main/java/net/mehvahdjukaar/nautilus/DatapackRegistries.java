/*
 * Keeps the data pack registry list behind a provider that can be replaced, and caches one
 * immutable copy of it. Lookups by id or by registry key scan that copy. Every touch of the
 * provider and the cache goes through synchronized methods. Replacing the provider or calling
 * invalidate drops the cache, so the next lookup calls the provider again.
 */
package net.mehvahdjukaar.nautilus;

import java.util.List;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;

import org.jetbrains.annotations.Nullable;

/**
 * The data pack registries the loader knows, read once and kept until {@link #invalidate()}.
 */
public final class DatapackRegistries {

    /**
     * Defaults to an empty list. Until the platform sets a provider, registryIds is empty and
     * elementCodec returns null.
     */
    private static Supplier<List<RegistryDataLoader.RegistryData<?>>> provider = List::of;
    @Nullable
    private static List<RegistryDataLoader.RegistryData<?>> cached;

    private DatapackRegistries() {
    }

    /** Where the registry list comes from; set by the platform class. */
    public static synchronized void setModdedRegistriesProvider(
            Supplier<List<RegistryDataLoader.RegistryData<?>>> registries) {
        provider = registries;
        cached = null;
    }

    /** Forget the cached list so the next read asks the provider again. */
    public static synchronized void invalidate() {
        cached = null;
    }

    private static synchronized List<RegistryDataLoader.RegistryData<?>> registries() {
        // List.copyOf keeps the cache immutable and apart from whatever list the provider returns.
        if (cached == null) cached = List.copyOf(provider.get());
        return cached;
    }

    public static List<Identifier> registryIds() {
        return registries().stream().map(d -> d.key().location()).toList();
    }

    /** The codec of one element of the registry, or null for an unknown registry. */
    @Nullable
    public static Codec<?> elementCodec(ResourceKey<? extends Registry<?>> key) {
        for (RegistryDataLoader.RegistryData<?> data : registries()) {
            // Only the key locations are compared, and the first matching entry wins.
            if (data.key().location().equals(key.location())) return data.elementCodec();
        }
        return null;
    }
}
