/*
 * Loads the NeoForge entry class into a host built from its name and checks what it registers, who
 * may open the editor with the command, and that the config screen opens the workbench.
 */
package net.mehvahdjukaar.nautilus.platform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host_standin.HostExample;
import net.mehvahdjukaar.nautilus.NautilusApiReloader;
import net.mehvahdjukaar.nautilus.NautilusStudioApi;
import net.mehvahdjukaar.nautilus.OpenEditorPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class NautilusStudioNeoForgeTest {

    private static HostExample host;

    @BeforeAll
    static void load() throws Exception {
        host = new HostExample(NautilusStudioNeoForge.class.getName(), "1.0");
    }

    /**
     * The host lives for the whole class, so each test ends by closing the editor.
     */
    @AfterEach
    void close() {
        NautilusStudioApi.close();
    }

    @Test
    void registersReloadListenerAndOptionalPayload() {
        assertSame(NautilusApiReloader.INSTANCE, host.reloadListeners.get(NautilusApiReloader.ID));
        // The open-editor channel is optional, so clients without the mod are not refused.
        assertTrue(PayloadRegistrar.channel(OpenEditorPayload.TYPE.id()).optional());
    }

    @Test
    void openEditorCommandReachesOnlyModdedClientsOfOperators() {
        ServerPlayer vanilla = host.join("Plain", false);
        ServerPlayer modded = host.join("Dev", true);
        // At level 0 the command fails even on a modded client, and at level 2 it fails on a
        // vanilla client; only a level 2 player on a modded client gets 1 and an open editor.
        assertEquals(0, host.runCommand(modded, 0, "nautilus open"));
        assertEquals(0, host.runCommand(vanilla, 2, "nautilus open"));
        assertFalse(NautilusStudioApi.isOpen());

        assertEquals(1, host.runCommand(modded, 2, "nautilus open"));
        assertTrue(NautilusStudioApi.isOpen());
        // Logging out closes the editor.
        host.logOut();
        assertFalse(NautilusStudioApi.isOpen());
    }

    @Test
    void configScreenOpensTheWorkbenchAndStepsBack() {
        assertEquals("Mods", host.openConfigScreen().getTitle().getString());
        assertTrue(NautilusStudioApi.isOpen());
    }
}
