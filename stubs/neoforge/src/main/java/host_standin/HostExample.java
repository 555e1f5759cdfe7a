// The host's part, in short, as the mod loader and game client would do it (stand-in; no game runs): builds the mod
// bus, finds and constructs the mod, fires the events it registers for (client reload listeners, payload handlers,
// commands, logging out) and runs its open-editor command as an operator.
// Start: java host_standin.HostExample  (-Dhost.resourcePacks=DIR: folders of resource packs for the reload;
// -Dhost.logoutAfterSeconds=N: the player logs out after N seconds; otherwise when every window is closed).
package host_standin;

import java.awt.Window;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class HostExample {
    public static final String MOD_CLASS = "net.mehvahdjukaar.nautilus.platform.NautilusStudioNeoForge";

    public final IEventBus modBus = BusBuilder.builder().build();
    public final ModContainer container;
    public final Map<Identifier, PreparableReloadListener> reloadListeners;
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    /** Loads the mod as the loader does: its container, its constructor, then the registration events. */
    public HostExample(String modClassName, String version) throws ReflectiveOperationException {
        Class<?> modClass = Class.forName(modClassName);
        container = new ModContainer(modClass.getAnnotation(Mod.class).value(), version);
        ModList.get().add(new ModContainer("codecui", "1.0"));
        ModList.get().add(container);
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        reloadListeners = modBus.post(new AddClientReloadListenersEvent()).getListeners();
        modBus.post(new RegisterPayloadHandlersEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    /** A resource reload over the resource packs (folders holding assets/) in {@code packs}. */
    public void reloadResources(Path packs) {
        ResourceManager manager = (path, filter) -> listResources(packs, path, filter);
        for (PreparableReloadListener listener : reloadListeners.values()) {
            // Only listeners that implement ResourceManagerReloadListener are run here, while in
            // the game every PreparableReloadListener takes part in a reload through its prepare
            // and apply stages.
            if (listener instanceof ResourceManagerReloadListener simple) simple.onResourceManagerReload(manager);
        }
    }

    /** A player joins; a client with the mods announces every registered channel, a plain one none. */
    public ServerPlayer join(String name, boolean clientHasMods) {
        Set<Identifier> channels = clientHasMods ? PayloadRegistrar.channelIds() : Set.of();
        return new ServerPlayer(name, new ServerGamePacketListenerImpl(channels));
    }

    /** Runs a command typed by the player; its feedback goes to standard output. */
    public int runCommand(ServerPlayer player, int permissionLevel, String command) {
        CommandSourceStack source = new CommandSourceStack(player, permissionLevel,
                message -> System.out.println("[chat] " + message));
        try {
            return commands.execute(command, source);
        } catch (CommandSyntaxException e) {
            System.out.println("[chat] " + e.getMessage());
            return 0;
        }
    }

    /** The mod list's "Config" button: shows the mod's config screen over the mod list. */
    public Screen openConfigScreen() {
        Screen modList = new Screen(Component.literal("Mods")) { };
        Minecraft.getInstance().setScreen(modList);
        container.getCustomExtension(IConfigScreenFactory.class)
                .ifPresent(f -> Minecraft.getInstance().setScreen(f.createScreen(container, modList)));
        return Minecraft.getInstance().screen;
    }

    public void logOut() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    private static Map<Identifier, Resource> listResources(Path packs, String path, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new LinkedHashMap<>();
        try (Stream<Path> namespaces = Files.isDirectory(packs)
                ? Files.list(packs).map(p -> p.resolve("assets")).filter(Files::isDirectory)
                        .flatMap(HostExample::list).filter(Files::isDirectory).sorted()
                : Stream.empty()) {
            for (Path ns : namespaces.toList()) {
                Path folder = ns.resolve(path);
                if (!Files.isDirectory(folder)) continue;
                try (Stream<Path> files = Files.walk(folder)) {
                    for (Path file : files.filter(Files::isRegularFile).sorted().toList()) {
                        Identifier id = Identifier.fromNamespaceAndPath(ns.getFileName().toString(),
                                ns.relativize(file).toString().replace('\\', '/'));
                        // When two packs hold the same id, the pack whose folder name sorts last
                        // wins, because its put overwrites the earlier one. In the game, the pack
                        // order the player chose decides which pack wins.
                        if (filter.test(id)) found.put(id, new Resource(() -> Files.newInputStream(file)));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }

    private static Stream<Path> list(Path dir) {
        try {
            return Files.list(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws Exception {
        HostExample host = new HostExample(MOD_CLASS, "1.0");
        host.reloadResources(Path.of(System.getProperty("host.resourcePacks", "resourcepacks")));
        ServerPlayer player = host.join("Dev", true);
        System.out.println("> /nautilus open");
        host.runCommand(player, 4, "nautilus open");

        long seconds = Long.getLong("host.logoutAfterSeconds", 0);
        long deadline = seconds > 0 ? System.currentTimeMillis() + 1000 * seconds : Long.MAX_VALUE;
        while (Arrays.stream(Window.getWindows()).anyMatch(Window::isShowing)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(200);
        }
        System.out.println("The player logs out");
        host.logOut();
        List<Window> left = Arrays.stream(Window.getWindows()).filter(Window::isShowing).toList();
        System.out.println(left.isEmpty() ? "No window left open" : left.size() + " window(s) still open");
    }
}
