package net.mehvahdjukaar.nautilus.platform;

import net.mehvahdjukaar.nautilus.AwtBootstrap;
import net.mehvahdjukaar.nautilus.DatapackRegistries;
import net.mehvahdjukaar.nautilus.EditorLauncherScreen;
import net.mehvahdjukaar.nautilus.NautilusApiReloader;
import net.mehvahdjukaar.nautilus.NautilusMod;
import net.mehvahdjukaar.nautilus.NautilusNetwork;
import net.mehvahdjukaar.nautilus.NautilusStudioApi;
import net.mehvahdjukaar.nautilus.OpenEditorCommand;
import net.mehvahdjukaar.nautilus.OpenEditorPayload;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DataPackRegistriesHooks;

/**
 * NeoForge entry point.
 *
 * <p>{@code @Mod(...)} handles registration of the mod itself; the
 * {@link net.neoforged.fml.ModContainer#registerExtensionPoint
 * IConfigScreenFactory extension point} adds an in-game "Configure" affordance
 * that opens the launcher screen.</p>
 */
@Mod("nautilus_studio")
public class NautilusStudioNeoForge {

    public NautilusStudioNeoForge(IEventBus modBus, ModContainer container) {
        // Initialise common state.
        String codecUiVersion = ModList.get().getModContainerById("codecui")
                .map(c -> c.getModInfo().getVersion().toString())
                .orElse("");
        // The first flag is true only outside production, that is, in a development environment.
        NautilusMod.init(!FMLEnvironment.isProduction(),
                true,
                container.getModInfo().getVersion().toString(),
                codecUiVersion);
        // Let the registry scan read modded data-driven registries from this loader's provider.
        DatapackRegistries.setModdedRegistriesProvider(
                DataPackRegistriesHooks::getDataPackRegistries);

        // Only the client dist gets the AWT warm-up, config screen, logout hook and reload
        // listener. A dedicated server skips all GUI wiring.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            // Boot the AWT toolkit + set the look-and-feel on the main thread now.
            AwtBootstrap.warmUp();

            // Wire the in-game "Configure" button on the mod-list screen.
            container.registerExtensionPoint(
                    IConfigScreenFactory.class,
                    (mc, parent) -> new EditorLauncherScreen(parent));
            // Close the workbench when the player logs out.
            NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut e)
                    -> NautilusStudioApi.close());
            // Add the API reloader to the client resource-reload pipeline.
            modBus.addListener((AddClientReloadListenersEvent e) ->
                    e.addListener(NautilusApiReloader.ID, NautilusApiReloader.INSTANCE));
        }

        // Register payload codecs (multiplayer open-editor request).
        modBus.addListener(this::registerPayloads);

        // Multiplayer "open editor" packet: server -> client.
        NautilusNetwork.setSender(
                player -> PacketDistributor.sendToPlayer(
                        player, OpenEditorPayload.INSTANCE));

        // Operator command that opens the editor remotely.
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent e) ->
                OpenEditorCommand.register(e.getDispatcher()));
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Server -> client: tell the recipient to open the editor.
        PayloadRegistrar registrar = event.registrar("1").optional();
        registrar.playToClient(OpenEditorPayload.TYPE, OpenEditorPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(
                        EditorLauncherScreen::openStandalone));
    }
}
