/*
 * Keeps the recent pack list and hand-named codecs in one JSON file, with no cache: every call
 * reads the file again, and the changing methods read, edit and write it back whole under the
 * class lock. A save is skipped when the load just before it could not read the file, so a broken
 * file is never overwritten.
 */
package net.mehvahdjukaar.nautilus.workbench;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import net.mehvahdjukaar.nautilus.NautilusMod;

/**
 * The editor's preferences, kept between runs in {@code editor_prefs.json} in the
 * folder named by the {@code nautilus.prefsDir} system property, else
 * {@code ~/.nautilus_studio}.
 */
public final class EditorPrefs {

    private static final int MAX_RECENT = 10;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Set when the last load found a file it could not read; saving then leaves it untouched. */
    private static boolean unreadable;

    /** A pack opened before; {@code kind} is a {@link PackWorkspace.Kind} name. */
    public record RecentPack(String name, String path, String kind) {
    }

    /**
     * Field names are the JSON keys; a missing key arrives as null and load replaces it with an
     * empty list.
     */
    private record Stored(List<RecentPack> recentPacks, List<CustomCodecSpec> customCodecs) {
    }

    private EditorPrefs() {
    }

    /** Most recent first. */
    public static List<RecentPack> recentPacks() {
        return load().recentPacks();
    }

    /** Put the pack at the top of the recent list. */
    public static synchronized void addRecentPack(String name, Path path, PackWorkspace.Kind kind) {
        Stored prefs = load();
        // Stored as an absolute, normalized string so different spellings of one folder share one
        // entry.
        String key = path.toAbsolutePath().normalize().toString();
        List<RecentPack> recent = new ArrayList<>(prefs.recentPacks());
        // Dropping the old entry first moves a reopened pack to the top instead of listing it
        // twice.
        recent.removeIf(rp -> rp.path().equals(key));
        recent.add(0, new RecentPack(name, key, kind.name()));
        // With ten stored, adding an eleventh keeps only the first ten and drops the oldest;
        // copyOf detaches the kept view from the working list.
        save(new Stored(List.copyOf(recent.subList(0, Math.min(MAX_RECENT, recent.size()))), prefs.customCodecs()));
    }

    public static synchronized void removeRecentPack(String path) {
        Stored prefs = load();
        List<RecentPack> recent = new ArrayList<>(prefs.recentPacks());
        // Matches the stored string exactly, so the caller must pass a path as it appears in a
        // RecentPack.
        recent.removeIf(rp -> rp.path().equals(path));
        save(new Stored(recent, prefs.customCodecs()));
    }

    /** Codecs the user named by hand (edited in the preferences file). */
    public static List<CustomCodecSpec> customCodecs() {
        return load().customCodecs();
    }

    static Path file() {
        String dir = System.getProperty("nautilus.prefsDir");
        Path folder = dir != null ? Path.of(dir) : Path.of(System.getProperty("user.home"), ".nautilus_studio");
        return folder.resolve("editor_prefs.json");
    }

    private static synchronized Stored load() {
        // Cleared first, so a good read re-enables saving after an earlier failure.
        unreadable = false;
        try (Reader reader = Files.newBufferedReader(file())) {
            Stored s = GSON.fromJson(reader, Stored.class);
            // Gson gives null for an empty file, which falls through to the empty defaults.
            if (s != null) {
                return new Stored(s.recentPacks() == null ? List.of() : s.recentPacks(),
                        s.customCodecs() == null ? List.of() : s.customCodecs());
            }
        } catch (NoSuchFileException ignored) {
            // first run
        } catch (IOException | JsonParseException e) {
            NautilusMod.LOGGER.warn("Could not read {}: {}", file(), e.toString());
            // Blocks the save that follows, so a broken file is not replaced by defaults.
            unreadable = true;
        }
        return new Stored(List.of(), List.of());
    }

    private static void save(Stored prefs) {
        if (unreadable) {
            NautilusMod.LOGGER.warn("Not writing {} because it could not be read", file());
            return;
        }
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(prefs));
        } catch (IOException e) {
            // Failures are only logged; callers are not told the change was lost.
            NautilusMod.LOGGER.warn("Could not write {}: {}", file(), e.toString());
        }
    }
}
