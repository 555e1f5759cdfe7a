/*
 * Checks the public registration API and its one-shot boot error message. Registrations are static
 * and shared with other tests, so the checks look at relative order and membership, not absolute
 * positions.
 */
package net.mehvahdjukaar.nautilus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.mehvahdjukaar.nautilus.workbench.CodecEntry;
import net.mehvahdjukaar.nautilus.workbench.ImportEntry;
import net.mehvahdjukaar.nautilus.workbench.ImportReport;
import net.minecraft.world.item.crafting.Recipe;

import org.junit.jupiter.api.Test;

class NautilusStudioApiTest {

    @Test
    void registersAndListsEntriesAndImportersInOrder() {
        NautilusStudioApi.register("Tests", "First", Recipe.CODEC, SchemaEditor.Side.SERVER_DATA, "first");
        NautilusStudioApi.register("Tests", "Second", Recipe.CODEC, SchemaEditor.Side.CLIENT_RESOURCES, null);
        // An importer that writes nothing, which is enough to check that it gets listed.
        ImportEntry importer = new ImportEntry("Zip", "Tests", ImportEntry.Source.FILE, (ws, p) -> ImportReport.NOTHING);
        NautilusStudioApi.register(importer);

        List<CodecEntry> entries = NautilusStudioApi.registeredEntries();
        List<String> labels = entries.stream().map(CodecEntry::label).toList();
        // Second must sit directly after First, in registration order.
        assertTrue(labels.indexOf("First") >= 0 && labels.indexOf("First") + 1 == labels.indexOf("Second"));
        // The entry's wrapped codec hands back the very codec that was registered.
        assertEquals(Recipe.CODEC, entries.get(labels.indexOf("First")).codec().codec());
        assertTrue(NautilusStudioApi.registeredImports().contains(importer));
        // A snapshot: later registrations don't reach a list already handed out.
        assertThrows(UnsupportedOperationException.class, () -> entries.add(entries.get(0)));
    }

    @Test
    void bootErrorIsDescribedAndConsumedOnce() {
        // An AWT link failure found as the cause gets a fixed explanation; reading it clears it,
        // so the second read gives null.
        NautilusStudioApi.reportBootError(new IllegalStateException(new UnsatisfiedLinkError("libawt_xawt.so")));
        assertTrue(NautilusStudioApi.consumeBootError().startsWith("This Java runtime lacks the AWT"));
        assertNull(NautilusStudioApi.consumeBootError());

        // Other errors show their message, or the simple class name when there is no message.
        NautilusStudioApi.reportBootError(new RuntimeException("no display"));
        assertEquals("no display", NautilusStudioApi.consumeBootError());
        NautilusStudioApi.reportBootError(new IllegalStateException());
        assertEquals("IllegalStateException", NautilusStudioApi.consumeBootError());
    }
}
