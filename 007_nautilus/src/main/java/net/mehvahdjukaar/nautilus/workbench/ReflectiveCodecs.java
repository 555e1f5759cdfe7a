/*
 * Turns a user-named "Owner#FIELD" reference into a codec entry by loading the owner class and
 * reading a public static field. Every failure ends in null, so callers drop the spec.
 */
package net.mehvahdjukaar.nautilus.workbench;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import com.mojang.serialization.Codec;

import net.mehvahdjukaar.codecui.SchemaCodec;
import net.mehvahdjukaar.nautilus.NautilusMod;

import org.jetbrains.annotations.Nullable;

/**
 * Finds codecs named by {@link CustomCodecSpec}: a public static field holding a {@link Codec}.
 */
public final class ReflectiveCodecs {

    private ReflectiveCodecs() {
    }

    /** The spec as an entry, or null when its codec can't be found. */
    @Nullable
    public static CodecEntry toEntry(CustomCodecSpec spec) {
        Codec<?> codec = find(spec.codec());
        return codec == null ? null
                : new CodecEntry(spec.label(), spec.group(), SchemaCodec.wrap(codec), spec.side(), spec.containerDir());
    }

    @Nullable
    private static Codec<?> find(@Nullable String reference) {
        // Splits at the last '#'; a null reference or one without '#' gives null without a log
        // line.
        int hash = reference == null ? -1 : reference.lastIndexOf('#');
        if (hash < 0) return null;
        try {
            // Initializing the class runs its static initializers so the field is set; the owner
            // must be visible to this class's loader.
            Class<?> owner = Class.forName(reference.substring(0, hash), true,
                    ReflectiveCodecs.class.getClassLoader());
            Field field = owner.getField(reference.substring(hash + 1));
            // getField finds public fields only, inherited ones included; an instance field, or a
            // value that is not a Codec, gives null without a log line.
            Object value = Modifier.isStatic(field.getModifiers()) ? field.get(null) : null;
            return value instanceof Codec<?> codec ? codec : null;
        } catch (ReflectiveOperationException | LinkageError e) {
            NautilusMod.LOGGER.warn("No codec at {}: {}", reference, e.toString());
            return null;
        }
    }
}
