/*
 * Loads one properties file from the classpath once, when the class initialises. Strings are
 * looked up by key and formatted with MessageFormat only when arguments are passed. A missing file
 * leaves the table empty, so every lookup returns its own key.
 */
package net.mehvahdjukaar.nautilus.swing.toolkit;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

import net.mehvahdjukaar.nautilus.NautilusMod;

/**
 * The workbench's strings, from {@code assets/nautilus_studio/studio_lang/en_us.properties}.
 * Arguments fill {@code {0}}, {@code {1}}... as {@link MessageFormat} does.
 */
public final class UiLang {

    private static final String FILE = "/assets/nautilus_studio/studio_lang/en_us.properties";
    private static final Properties STRINGS = load();

    private UiLang() {
    }

    /** The string for the key (the key itself when missing), with the arguments filled in. */
    public static String get(String key, Object... args) {
        String text = STRINGS.getProperty(key, key);
        // Without arguments the text comes back raw, so its quotes and braces print as written.
        // With arguments, MessageFormat rules apply and a literal apostrophe must be doubled.
        return args.length == 0 ? text : MessageFormat.format(text, args);
    }

    private static Properties load() {
        Properties p = new Properties();
        try (InputStream in = UiLang.class.getResourceAsStream(FILE)) {
            // Reads the file as UTF-8, where Properties.load on a plain InputStream would assume
            // ISO-8859-1.
            if (in != null) p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            NautilusMod.LOGGER.warn("Could not read {}: {}", FILE, e.toString());
        }
        return p;
    }
}
