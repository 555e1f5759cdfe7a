/*
 * Turns identifiers into display labels.
 */
package net.mehvahdjukaar.nautilus.workbench;

/**
 * Text helpers for labels.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /** "worldgen_biome" or "my-mod" become "Worldgen Biome" and "My Mod". */
    public static String titleCase(String id) {
        StringBuilder out = new StringBuilder();
        // Runs of underscores, hyphens or whitespace split the words; a leading separator gives an
        // empty piece, which is skipped. Only first letters change: "myMOD_x" gives "MyMOD X".
        for (String word : id.split("[_\\-\\s]+")) {
            if (word.isEmpty()) continue;
            if (out.length() > 0) out.append(' ');
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }
}
