/*
 * Describes one editable concept and decides whether a folder is the one its files live in.
 */
package net.mehvahdjukaar.nautilus.workbench;

import net.mehvahdjukaar.codecui.SchemaCodec;
import net.mehvahdjukaar.nautilus.SchemaEditor;

import org.jetbrains.annotations.Nullable;

/**
 * One editable concept: a label, the group it's listed under, its codec, the
 * pack side its files live on and, optionally, the folder (under the namespace)
 * holding them.
 */
public record CodecEntry(String label, String group, SchemaCodec<?> codec, SchemaEditor.Side side,
                         @Nullable String containerDir) {

    /** Whether this entry's files live in the given folder. */
    public boolean matchesContainerRoot(String dir) {
        // An entry without a folder never matches. Otherwise leading and trailing slashes are
        // ignored on both sides, so "/worldgen/biome/" matches "worldgen/biome", while inner
        // slashes and case must agree exactly.
        return containerDir != null && trimSlashes(containerDir).equals(trimSlashes(dir));
    }

    private static String trimSlashes(String dir) {
        return dir.replaceAll("^/+|/+$", "");
    }
}
