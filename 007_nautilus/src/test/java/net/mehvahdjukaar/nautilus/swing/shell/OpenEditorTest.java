/*
 * Checks the entry list that openEditor builds from every source, and its order: vanilla concepts,
 * code registrations, specs delivered by pack resources, specs from the preferences file, then
 * modded registries. The preferences folder is pointed at a temporary one and restored after each
 * test.
 */
package net.mehvahdjukaar.nautilus.swing.shell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.mehvahdjukaar.nautilus.DatapackRegistries;
import net.mehvahdjukaar.nautilus.NautilusApiReloader;
import net.mehvahdjukaar.nautilus.NautilusStudioApi;
import net.mehvahdjukaar.nautilus.SchemaEditor;
import net.mehvahdjukaar.nautilus.workbench.CodecEntry;
import net.mehvahdjukaar.nautilus.workbench.Workbench;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryDataLoader.RegistryData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.item.crafting.Recipe;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OpenEditorTest {

    @TempDir
    Path prefs;

    /**
     * Read when JUnit builds the instance, so it holds the value from before each test changes it.
     */
    private final String prefsDir = System.getProperty("nautilus.prefsDir");

    @AfterEach
    void close() {
        NautilusStudioApi.close();
        System.setProperty("nautilus.prefsDir", prefsDir);
    }

    @Test
    void openEditorOrdersEntriesAndSkipsCoveredRegistries() throws Exception {
        System.setProperty("nautilus.prefsDir", prefs.toString());
        // Two hand-named codecs: one resolves, and the other names a class that doesn't exist and
        // must be left out of the list.
        Files.writeString(prefs.resolve("editor_prefs.json"), "{\"customCodecs\": ["
                + "{\"label\": \"Custom\", \"group\": \"Mine\", \"codec\": \"net.minecraft.advancements.Advancement#CODEC\","
                + " \"side\": \"SERVER_DATA\", \"containerDir\": \"custom\"},"
                + "{\"label\": \"Gone\", \"group\": \"Mine\", \"codec\": \"no.such.Owner#CODEC\", \"side\": \"SERVER_DATA\"}]}");
        String json = "{\"label\": \"From pack\", \"group\": \"Pack\", \"codec\": \"net.minecraft.world.item.crafting.Recipe#CODEC\","
                + " \"side\": \"SERVER_DATA\", \"containerDir\": \"from_pack\"}";
        // The resource lookup ignores the filter and answers any folder with one JSON spec.
        NautilusApiReloader.INSTANCE.onResourceManagerReload((path, filter) -> Map.of(
                Identifier.fromNamespaceAndPath("pack", path + "/a.json"),
                new Resource(() -> new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)))));
        NautilusStudioApi.register("Mine", "Registered", Recipe.CODEC, SchemaEditor.Side.SERVER_DATA, "registered");
        // Three modded registries are supplied; the expected list has no my_mod recipe entry,
        // whose folder "recipe" the Recipe concept already uses.
        DatapackRegistries.setModdedRegistriesProvider(() -> List.of(
                registry("minecraft", "worldgen/biome"), registry("my_mod", "recipe"),
                registry("my_mod", "gadget_part")));

        NautilusStudioApi.openEditor();
        assertTrue(NautilusStudioApi.isOpen());
        Workbench bench = SwingWorkbench.workbench;
        List<String> labels = bench.entries().stream().map(e -> e.group() + "/" + e.label()).toList();
        // Other tests' registrations may come before this entry, so the tail is checked from here
        // on.
        int registered = labels.indexOf("Mine/Registered");
        assertEquals(List.of("Minecraft/Recipe", "Minecraft/Advancement"), labels.subList(0, 2));
        // Registry labels are title-cased from the namespace and the last path part: minecraft
        // worldgen/biome becomes Minecraft/Biome, and my_mod gadget_part becomes My Mod/Gadget
        // Part. Gone does not appear.
        assertEquals(List.of("Pack/From pack", "Mine/Custom", "Minecraft/Biome", "My Mod/Gadget Part"),
                labels.subList(registered + 1, labels.size()));
        CodecEntry biome = bench.entries().get(labels.indexOf("Minecraft/Biome"));
        // The scanned entry keeps the full registry path as its folder.
        assertTrue(biome.matchesContainerRoot("worldgen/biome"));

        NautilusStudioApi.openEditor(); // already open: focused, not rebuilt
        assertSame(bench, SwingWorkbench.workbench);
    }

    @Test
    void closeEndsTheSession() {
        NautilusStudioApi.openEditor();
        NautilusStudioApi.close();
        assertFalse(NautilusStudioApi.isOpen());
    }

    /**
     * Only the key matters here; every fake registry reuses the Advancement codec.
     */
    private static RegistryData<Advancement> registry(String namespace, String path) {
        return new RegistryData<>(ResourceKey.createRegistryKey(Identifier.fromNamespaceAndPath(namespace, path)),
                Advancement.CODEC);
    }
}
