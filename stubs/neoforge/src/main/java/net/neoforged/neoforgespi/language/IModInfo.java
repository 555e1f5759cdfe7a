// Stand-in for the mod loader's mod metadata (not served on Maven Central).
package net.neoforged.neoforgespi.language;

/**
 * NeoForge's interface declares many more members and returns the version as an ArtifactVersion,
 * not an Object.
 */
public interface IModInfo {
    String getModId();

    /** The mod's version; callers use its text. */
    Object getVersion();
}
