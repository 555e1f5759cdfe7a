/*
 * Lists recipes and advancements as server-data entries under the Minecraft group, each wrapping
 * the game's own codec and stored in its recipe or advancement folder.
 */
package net.mehvahdjukaar.nautilus.vanilla_impl;

import java.util.List;

import net.mehvahdjukaar.codecui.SchemaCodec;
import net.mehvahdjukaar.nautilus.SchemaEditor;
import net.mehvahdjukaar.nautilus.workbench.CodecEntry;
import net.minecraft.advancements.Advancement;
import net.minecraft.world.item.crafting.Recipe;

/**
 * The game's own data-driven concepts that are not data pack registries, so the
 * registry scan would not find them.
 */
public final class VanillaConcepts {

    private VanillaConcepts() {
    }

    public static List<CodecEntry> entries() {
        // Builds a new immutable list on each call; Recipe comes before Advancement, the order the
        // workbench test expects at the head of its entry list.
        return List.of(
                new CodecEntry("Recipe", "Minecraft", SchemaCodec.wrap(Recipe.CODEC),
                        SchemaEditor.Side.SERVER_DATA, "recipe"),
                new CodecEntry("Advancement", "Minecraft", SchemaCodec.wrap(Advancement.CODEC),
                        SchemaEditor.Side.SERVER_DATA, "advancement"));
    }
}
