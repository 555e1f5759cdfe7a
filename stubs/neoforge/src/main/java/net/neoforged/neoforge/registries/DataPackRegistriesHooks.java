// Stand-in for the loader's list of data pack registries, vanilla and modded (not served on Maven Central).
package net.neoforged.neoforge.registries;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.resources.RegistryDataLoader;

public class DataPackRegistriesHooks {
    private static final List<RegistryDataLoader.RegistryData<?>> REGISTRIES = new CopyOnWriteArrayList<>();

    public static List<RegistryDataLoader.RegistryData<?>> getDataPackRegistries() {
        return List.copyOf(REGISTRIES);
    }

    /** Host side: a data pack registry a mod or the game adds. */
    public static void addRegistry(RegistryDataLoader.RegistryData<?> data) {
        REGISTRIES.add(data);
    }
}
