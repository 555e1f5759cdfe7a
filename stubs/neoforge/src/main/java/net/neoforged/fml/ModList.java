// Stand-in for the mod loader's list of loaded mods (not served on Maven Central).
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    /** Host side: a mod the loader found. */
    public void add(ModContainer container) {
        mods.put(container.getModInfo().getModId(), container);
    }
}
