// Stand-in for the game's registry keys holder (not served on Maven Central).
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public class Registries {
    /** The folder under data/<namespace>/ holding a registry's elements: the registry id's path. */
    public static String elementsDirPath(ResourceKey<? extends Registry<?>> key) {
        // Uses the path alone for every registry here, while NeoForge puts the registry's
        // namespace in front when it is not minecraft.
        return key.location().getPath();
    }
}
