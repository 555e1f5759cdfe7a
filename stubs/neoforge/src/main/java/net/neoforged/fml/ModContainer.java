// Stand-in for the mod loader's per-mod container (not served on Maven Central): id, version and extension points.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.neoforged.neoforgespi.language.IModInfo;

public class ModContainer {
    private final IModInfo info;
    private final Map<Class<?>, Object> extensions = new HashMap<>();

    public ModContainer(String modId, String version) {
        this.info = new IModInfo() {
            @Override public String getModId() { return modId; }
            @Override public Object getVersion() { return version; }
        };
    }

    public IModInfo getModInfo() {
        return info;
    }

    public <T> void registerExtensionPoint(Class<T> point, T extension) {
        extensions.put(point, extension);
    }

    /** Host side: the extension a mod registered for the given point. */
    public <T> Optional<T> getCustomExtension(Class<T> point) {
        return Optional.ofNullable(point.cast(extensions.get(point)));
    }
}
