// Stand-in for the mod loader's physical side marker (not served on Maven Central).
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
