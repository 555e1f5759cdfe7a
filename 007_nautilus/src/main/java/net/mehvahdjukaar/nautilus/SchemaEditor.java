package net.mehvahdjukaar.nautilus;

/**
 * The editor of one codec's files.
 */
public interface SchemaEditor {

    /** Which kind of pack the edited files live in. */
    enum Side {
        /** Data packs (data/...). */
        SERVER_DATA,
        /** Resource packs (assets/...). */
        CLIENT_RESOURCES
    }
}
