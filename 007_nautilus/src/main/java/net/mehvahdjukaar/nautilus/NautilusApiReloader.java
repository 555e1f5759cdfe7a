/*
 * On every resource reload, lists each .json file under nautilus/codecs in all namespaces. Each
 * file is parsed with Gson into a CustomCodecSpec, turned into a CodecEntry by ReflectiveCodecs,
 * and the results are published as one immutable list. A file that fails to read or parse, or that
 * yields no entry, is logged and skipped without stopping the others. Readers on other threads see
 * either the old list or the whole new one.
 */
package net.mehvahdjukaar.nautilus;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import net.mehvahdjukaar.nautilus.workbench.CodecEntry;
import net.mehvahdjukaar.nautilus.workbench.CustomCodecSpec;
import net.mehvahdjukaar.nautilus.workbench.ReflectiveCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

/**
 * Reads the editor entries that resource packs and mods declare in
 * {@code assets/<namespace>/nautilus/codecs/*.json} (a {@link CustomCodecSpec} each)
 * on every resource reload.
 */
public final class NautilusApiReloader implements ResourceManagerReloadListener {

    public static final Identifier ID = Identifier.fromNamespaceAndPath("nautilus_studio", "api_entries");
    public static final NautilusApiReloader INSTANCE = new NautilusApiReloader();

    private static final String FOLDER = "nautilus/codecs";
    private static final Gson GSON = new Gson();
    /**
     * Volatile and replaced whole. Each reload builds a fresh list and swaps the reference, so
     * resolvedEntries never hands out a list that is still being filled.
     */
    private static volatile List<CodecEntry> resolved = List.of();

    private NautilusApiReloader() {
    }

    /** The entries of the last reload, in the order the resource manager listed them. */
    public static List<CodecEntry> resolvedEntries() {
        return resolved;
    }

    @Override
    public void onResourceManagerReload(ResourceManager manager) {
        List<CodecEntry> entries = new ArrayList<>();
        manager.listResources(FOLDER, id -> id.getPath().endsWith(".json")).forEach((id, resource) -> {
            try (Reader reader = resource.openAsReader()) {
                CodecEntry entry = ReflectiveCodecs.toEntry(GSON.fromJson(reader, CustomCodecSpec.class));
                if (entry != null) entries.add(entry);
                else NautilusMod.LOGGER.warn("{} names no codec that could be found", id);
            } catch (Exception e) {
                // The exception's toString goes into the warning in place of a stack trace. The
                // loop then moves on to the next file.
                NautilusMod.LOGGER.warn("Skipping {}: {}", id, e.toString());
            }
        });
        // Stays empty when no file resolved. Until this assignment, readers keep seeing the
        // previous reload's list.
        resolved = List.copyOf(entries);
    }
}
