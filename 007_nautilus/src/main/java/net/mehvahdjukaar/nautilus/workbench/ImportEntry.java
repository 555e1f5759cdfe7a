package net.mehvahdjukaar.nautilus.workbench;

import java.nio.file.Path;
import java.util.List;

import javax.swing.Icon;

import org.jetbrains.annotations.Nullable;

/**
 * One import option: a label, the group it belongs to, an optional
 * description, which kind of path it takes ({@link Source}), the extensions
 * that matter, an optional icon, and the {@link Handler} that does the work
 * over a {@link PackWorkspace}.
 */
public record ImportEntry(String label, String group,
                          @Nullable String description, Source source,
                          List<String> extensions,
                          @Nullable Icon icon, Handler handler) {

    /** A simpler entry without description, extensions or icon; see the canonical ctor. */
    public ImportEntry(String label, String group, Source source, Handler handler) {
        // Description and icon start null and extensions start as an empty list, so callers must
        // treat both nulls and an empty extension list as "none given".
        this(label, group, null, source, List.of(), null, handler);
    }

    /** Same entry with the given description. */
    public ImportEntry withDescription(@Nullable String description) {
        return new ImportEntry(label, group, description, source, extensions, icon, handler);
    }

    public ImportEntry withExtensions(String... extensions) {
        // List.of rejects null elements and copies the varargs array, so later changes to a passed
        // array don't reach the entry; calling with no arguments gives an empty list.
        return new ImportEntry(label, group, description, source, List.of(extensions), icon, handler);
    }

    /**
     * Like the other with-methods, this leaves the receiver unchanged and returns a new entry,
     * since records are immutable.
     */
    public ImportEntry withIcon(@Nullable Icon icon) {
        return new ImportEntry(label, group, description, source, extensions, icon, handler);
    }

    /**
     * What kind of filesystem path this entry's handler operates on.
     */
    public enum Source {
        /** A single file. */
        FILE,
        /** A directory. */
        DIRECTORY
    }

    /**
     * What running an entry actually does - write whatever files it creates
     * into {@code workspace} and report back. {@code selected} is the path
     * handed to the entry.
     */
    @FunctionalInterface
    public interface Handler {
        /**
         * May throw any checked exception, so callers running a handler must catch Exception
         * rather than only IOException.
         */
        ImportReport run(PackWorkspace workspace, Path selected) throws Exception;
    }
}
