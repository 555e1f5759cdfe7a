package net.mehvahdjukaar.nautilus.workbench;

import net.mehvahdjukaar.nautilus.SchemaEditor;

import org.jetbrains.annotations.Nullable;

/**
 * A codec named by the user or a data file instead of registered in code:
 * {@code codec} is {@code "fully.qualified.Owner#STATIC_FIELD"}.
 */
public record CustomCodecSpec(String label, String group, String codec, SchemaEditor.Side side,
                              @Nullable String containerDir) {
}
