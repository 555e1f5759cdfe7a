package net.mehvahdjukaar.nautilus;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.mehvahdjukaar.codecui.SchemaCodec;
import net.mehvahdjukaar.nautilus.swing.SwingSchemaEditor;
import net.mehvahdjukaar.nautilus.swing.shell.SwingWorkbench;
import net.mehvahdjukaar.nautilus.vanilla_impl.VanillaConcepts;
import net.mehvahdjukaar.nautilus.workbench.CodecEntry;
import net.mehvahdjukaar.nautilus.workbench.CustomCodecSpec;
import net.mehvahdjukaar.nautilus.workbench.EditorPrefs;
import net.mehvahdjukaar.nautilus.workbench.ImportEntry;
import net.mehvahdjukaar.nautilus.workbench.PackWorkspace;
import net.mehvahdjukaar.nautilus.workbench.ReflectiveCodecs;
import net.mehvahdjukaar.nautilus.workbench.TextUtil;
import net.mehvahdjukaar.nautilus.workbench.Workbench;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import org.jetbrains.annotations.Nullable;

/**
 * Public, static entry point used by every loader platform.
 *
 * <p>The platform classes supply {@link #register mod-contributed codecs} and
 * {@link #openEditor()} triggers.</p>
 */
public final class NautilusStudioApi {

    /**
     * CopyOnWriteArrayList lets platform code register entries while a snapshot is being taken,
     * without a ConcurrentModificationException. Entries keep their registration order.
     */
    private static final List<CodecEntry> REGISTERED = new CopyOnWriteArrayList<>();
    private static final List<ImportEntry> IMPORTERS = new CopyOnWriteArrayList<>();

    /**
     * Description of the most recent failure to launch the workbench, kept until
     * it is consumed so the failure isn't invisible. {@code null} when all is well.
     */
    @Nullable
    private static volatile String bootError;

    /**
     * Register a codec Nautilus Studio should expose for editing.
     */
    public static void register(CodecEntry entry) {
        REGISTERED.add(entry);
    }

    /** Convenience overload of {@link #register(CodecEntry)}. */
    public static void register(String group, String label, SchemaCodec<?> codec, SchemaEditor.Side side, @Nullable String containerDir) {
        register(new CodecEntry(label, group, codec, side, containerDir));
    }

    /** Convenience overload that wraps a raw vanilla {@link Codec}. */
    public static void register(String group, String label, Codec<?> codec, SchemaEditor.Side side, @Nullable String containerDir) {
        register(group, label, SchemaCodec.wrap(codec), side, containerDir);
    }

    public static List<CodecEntry> registeredEntries() {
        // Returns an unmodifiable snapshot, so a workbench that is already open never sees later
        // registrations. List.copyOf rejects null elements, so registered entries must be
        // non-null.
        return List.copyOf(REGISTERED);
    }

    /** Register a third-party {@link ImportEntry} the workbench's importer picker offers. */
    public static void register(ImportEntry entry) {
        IMPORTERS.add(entry);
    }

    public static List<ImportEntry> registeredImports() {
        return List.copyOf(IMPORTERS);
    }

    /** Open the workbench, or focus the existing one if already running. */
    public static void openEditor() {
        if (SwingWorkbench.isOpen()) {
            SwingWorkbench.focus();
            return;
        }
        bootError = null; // a fresh (re)start — clear any earlier failure before retrying
        // Permit headful AWT even when the JVM defaults to headless.
        SwingSchemaEditor.forceNonHeadless();
        // The entry list is rebuilt on every fresh open, so registry changes and custom-codec
        // preferences take effect the next time the workbench starts.
        SwingWorkbench.open(new Workbench(buildEntries(), registeredImports()));
    }

    /**
     * Logs why the workbench failed to launch and keeps a readable description
     * of it until {@link #consumeBootError()} is called.
     */
    public static void reportBootError(Throwable t) {
        NautilusMod.LOGGER.error("Failed to open the Nautilus Studio workbench", t);
        bootError = describeBootError(t);
    }

    /** The pending boot failure to show the player, {@code null} once consumed/none. */
    @Nullable
    public static String consumeBootError() {
        // Read-then-clear, so each failure is handed out once and later calls return null until
        // another failure is reported.
        String e = bootError;
        bootError = null;
        return e;
    }

    /** Friendly, actionable description of a boot failure. */
    private static String describeBootError(Throwable t) {
        // Walks the whole cause chain, so a missing AWT native library is still recognised when it
        // is wrapped in another exception.
        for (Throwable c = t; c != null; c = c.getCause()) {
            if (c instanceof UnsatisfiedLinkError) {
                return "This Java runtime lacks the AWT/Swing native libraries (headless JRE). "
                        + "Run the game on a full JDK.";
            }
        }
        String msg = t.getMessage();
        // Falls back to the exception's simple class name when it has no message.
        return msg != null ? msg : t.getClass().getSimpleName();
    }

    public static boolean isOpen() {
        return SwingWorkbench.isOpen();
    }

    @Nullable
    public static PackWorkspace currentWorkspace() {
        return SwingWorkbench.currentWorkspace();
    }

    /** Force-close the editor. */
    public static void close() {
        SwingWorkbench.close();
    }

    private static List<CodecEntry> buildEntries() {
        // Drop cached registry data so the scan below is fresh.
        DatapackRegistries.invalidate();
        // Order matters. Explicit sources are added first, and the automatic registry scan runs
        // last so it only fills folders that no earlier entry already claims.
        List<CodecEntry> entries = new ArrayList<>(VanillaConcepts.entries());
        entries.addAll(registeredEntries());
        entries.addAll(NautilusApiReloader.resolvedEntries());
        for (CustomCodecSpec spec : EditorPrefs.customCodecs()) {
            CodecEntry e = ReflectiveCodecs.toEntry(spec);
            // A null result means the custom spec could not be turned into an entry, and it is
            // skipped without an error.
            if (e != null) entries.add(e);
        }
        addAutoDatapackRegistryEntries(entries);
        return entries;
    }

    /**
     * Adds an editor for every datapack registry that nothing else already covers, so a
     * new mod registry becomes editable as its own category. Registries whose folder is
     * already covered are skipped, as are registries without an element codec.
     */
    private static void addAutoDatapackRegistryEntries(List<CodecEntry> entries) {
        for (Identifier id : DatapackRegistries.registryIds()) {
            ResourceKey<? extends Registry<?>> key = ResourceKey.createRegistryKey(id);
            String dir = Registries.elementsDirPath(key);
            if (coversContainer(entries, dir)) continue;
            Codec<?> codec = DatapackRegistries.elementCodec(key);
            if (codec == null) continue;
            // The "minecraft" namespace is always shown as "Minecraft". Every other namespace is
            // title-cased.
            String group = id.getNamespace().equals("minecraft")
                    ? "Minecraft" : TextUtil.titleCase(id.getNamespace());
            // For example, a registry path of "worldgen/biome" gives the label from "biome",
            // passed through titleCase.
            String label = TextUtil.titleCase(lastPathSegment(id.getPath()));
            entries.add(new CodecEntry(label, group, SchemaCodec.wrap(codec),
                    SchemaEditor.Side.SERVER_DATA, dir));
        }
    }

    /** Whether any already-built entry maps files under the given datapack folder. */
    private static boolean coversContainer(List<CodecEntry> entries, String dir) {
        for (CodecEntry e : entries) if (e.matchesContainerRoot(dir)) return true;
        return false;
    }

    /** The trailing path segment of a registry id, used as a readable category label. */
    private static String lastPathSegment(String path) {
        // For example, "a/b/c" gives "c", and a path with no slash is returned unchanged.
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }
}
