/*
 * Holds an opened pack's normalized root and the kind read once from its top folders at
 * construction, and can create a new pack on disk. Folders added later don't change the kind.
 */
package net.mehvahdjukaar.nautilus.workbench;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * An open pack: its root folder and what kind of pack it is.
 */
public final class PackWorkspace {

    private final Path root;
    private final Kind kind;

    public PackWorkspace(Path root) {
        this.root = root.toAbsolutePath().normalize();
        boolean assets = Files.isDirectory(this.root.resolve("assets"));
        boolean data = Files.isDirectory(this.root.resolve("data"));
        // Both assets/ and data/ give MIXED, one alone gives its own kind, and neither gives
        // UNKNOWN.
        this.kind = assets && data ? Kind.MIXED : assets ? Kind.RESOURCE_PACK : data ? Kind.DATA_PACK : Kind.UNKNOWN;
    }

    /** Make a new, empty pack (pack.mcmeta, data/ and assets/) in {@code root} and open it. */
    public static PackWorkspace create(Path root) throws IOException {
        Files.createDirectories(root.resolve("data"));
        Files.createDirectories(root.resolve("assets"));
        // Escapes backslashes before quotes for the JSON string; doing quotes first would let the
        // backslash step double the escape just added. A folder named my"pack is written as
        // my\"pack. Any existing pack.mcmeta is replaced.
        String description = root.getFileName().toString().replace("\\", "\\\\").replace("\"", "\\\"");
        Files.writeString(root.resolve("pack.mcmeta"),
                "{\n  \"pack\": {\n    \"description\": \"" + description + "\",\n    \"pack_format\": 48\n  }\n}\n");
        // Both folders now exist, so a created pack is always MIXED.
        return new PackWorkspace(root);
    }

    public Path root() {
        return root;
    }

    public Kind kind() {
        return kind;
    }

    public String name() {
        return root.getFileName() == null ? root.toString() : root.getFileName().toString();
    }

    /** The path as shown to the user: relative to the pack with '/' separators when inside it. */
    public String relativize(Path path) {
        Path abs = path.toAbsolutePath().normalize();
        // Inside-ness is decided by path elements, so /packs/a2 is not inside /packs/a. With root
        // /packs/a, /packs/a/data/x.json gives data/x.json; a path outside the root gives its
        // absolute form.
        return abs.startsWith(root) ? root.relativize(abs).toString().replace('\\', '/') : abs.toString();
    }

    public enum Kind {
        RESOURCE_PACK("Resource pack"),
        DATA_PACK("Data pack"),
        MIXED("Resource + data pack"),
        UNKNOWN("Folder");

        private final String display;

        Kind(String display) {
            this.display = display;
        }

        public String display() {
            return display;
        }
    }
}
