package net.mehvahdjukaar.nautilus.workbench;

import java.nio.file.Path;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * What an importer run produced: the files it wrote, notes about what did and
 * didn't work, and optionally a path to open afterwards.
 */
public record ImportReport(List<Path> written, List<Note> notes, @Nullable Path openAfter) {

    /**
     * Shared empty report with immutable lists; isEmpty() is true for it and it has no path to
     * open.
     */
    public static final ImportReport NOTHING = new ImportReport(List.of(), List.of());

    /** Shorthand for the common case: no single file worth opening after. */
    public ImportReport(List<Path> written, List<Note> notes) {
        this(written, notes, null);
    }

    /** Same run, but naming the path to open afterwards. */
    public ImportReport openingAfter(@Nullable Path file) {
        return new ImportReport(written, notes, file);
    }

    /**
     * The open-after path is ignored here, so a report with only an openAfter path still counts as
     * empty.
     */
    public boolean isEmpty() {
        return written.isEmpty() && notes.isEmpty();
    }

    /**
     * Returns zero when no note has that severity; compares by identity, which is safe for enum
     * constants.
     */
    public long count(Severity severity) {
        return notes.stream().filter(n -> n.severity == severity).count();
    }

    public enum Severity {INFO, WARN, ERROR}

    /** One line for the author. {@code where} says which item or file it's about,
     *  {@code message} says what happened. */
    public record Note(Severity severity, String where, String message) {
        public static Note info(String where, String message) {
            return new Note(Severity.INFO, where, message);
        }

        public static Note warn(String where, String message) {
            return new Note(Severity.WARN, where, message);
        }

        public static Note error(String where, String message) {
            return new Note(Severity.ERROR, where, message);
        }
    }
}
