/*
 * Holds the shared logger and the init call. That call logs the mod version, the codec UI version
 * (or "not loaded" when its string is empty), whether modded registries are handed over, and a
 * development suffix.
 */
package net.mehvahdjukaar.nautilus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loader-independent state shared by every platform entry point.
 */
public final class NautilusMod {

    public static final Logger LOGGER = LoggerFactory.getLogger("Nautilus Studio");

    private NautilusMod() {
    }

    /**
     * Called once by the platform class while the mod is constructed.
     *
     * @param dev             true in a development environment
     * @param moddedRegistries whether the platform hands modded data pack registries to the registry scan
     * @param version         this mod's version
     * @param codecUiVersion  the codec UI mod's version, empty when it isn't loaded
     */
    public static void init(boolean dev, boolean moddedRegistries, String version, String codecUiVersion) {
        // Outside development the last placeholder gets an empty string, so the line ends right
        // after the registries flag.
        LOGGER.info("Nautilus Studio {} (codec UI {}, modded registries {}{})", version,
                codecUiVersion.isEmpty() ? "not loaded" : codecUiVersion, moddedRegistries,
                dev ? ", development environment" : "");
    }
}
