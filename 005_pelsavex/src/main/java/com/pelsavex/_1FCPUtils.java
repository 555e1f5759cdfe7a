/*
 * Gathers the static helpers the window's parts share: localized strings loaded lazily from a
 * resource bundle, and a JSON config file under the user's home that is read and rewritten whole
 * on every access. It also holds one Lua state built on first use, the system clipboard as UTF-8
 * bytes, stream reading, and image loading, scaling and black-and-white conversion. The config
 * methods synchronize on the class, so each read, change and write finishes before another begins.
 * Nothing from the file is cached, so every call sees the latest saved values. The Lua state is
 * created by the first sharedLuaState call and reused afterwards, so globals one caller sets are
 * visible to all others.
 */
package com.pelsavex;

import com.intellij.util.ui.JBUI;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.json.JSONObject;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;
import org.luaj.vm2.lib.jse.LuajavaLib;

/**
 * Shared helpers: the UI strings, the config store, images, streams, the clipboard, icons and the
 * Lua state every part of the window shares.
 */
public class _1FCPUtils {

    // [LANG]
    private static Locale locale = Locale.getDefault();
    /**
     * Null until initializeLocale runs, and null again when no bundle exists for the locale; _LANG
     * then retries the lookup on every call.
     */
    private static ResourceBundle strings;

    /**
     * Reads the default locale again on each call, so a later call picks up a changed default; a
     * missing bundle is not an error, and every key then shows as itself.
     */
    public static void initializeLocale() {
        locale = Locale.getDefault();
        try {
            strings = ResourceBundle.getBundle("com.pelsavex.lang.strings", locale);
        } catch (MissingResourceException e) {
            strings = null;
        }
    }

    public static Locale currentLocale() {
        return locale;
    }

    /**
     * The text of a string key; a key with no text is shown as it is.
     */
    public static String _LANG(String key) {
        if (strings == null) initializeLocale();
        if (strings != null && strings.containsKey(key)) return strings.getString(key);
        return key;
    }

    // [CONFIG] sections of keys, kept as JSON in the user's home folder
    static File configFile() {
        // The folder is created only by writeConfig, so this path may not exist yet.
        return new File(new File(System.getProperty("user.home"), ".XXTColorPicker"), "config.json");
    }

    private static synchronized JSONObject readConfig() throws IOException {
        File f = configFile();
        // A missing file reads as an empty config, so the first run needs no setup; text that is
        // not valid JSON makes the JSONObject constructor throw.
        if (!f.isFile()) return new JSONObject();
        return new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    private static synchronized void writeConfig(JSONObject conf) throws IOException {
        File f = configFile();
        // An existing folder skips mkdirs; mkdirs returning false means the folder could not be
        // made, which is reported as an IOException.
        if (!f.getParentFile().isDirectory() && !f.getParentFile().mkdirs())
            throw new IOException("Can not create " + f.getParentFile());
        Files.write(f.toPath(), conf.toString(2).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A section that is missing, or whose value is not a JSON object, is replaced by a new object
     * holding only this key.
     */
    private static synchronized void configSet(String section, String key, Object value) throws IOException {
        JSONObject conf = readConfig();
        JSONObject sec = conf.optJSONObject(section);
        if (sec == null) {
            sec = new JSONObject();
            conf.put(section, sec);
        }
        sec.put(key, value);
        writeConfig(conf);
    }

    /**
     * The stored value, or the default, which is then stored (so a first value, like the first
     * run's time, stays).
     */
    private static synchronized Object configOpt(String section, String key, Object defaultValue) throws IOException {
        JSONObject sec = readConfig().optJSONObject(section);
        if (sec != null && sec.has(key)) return sec.get(key);
        // Storing the default makes the first default stick: configOptInteger("a", "t", 5) then
        // configOptInteger("a", "t", 9) returns 5 both times. The nested configSet call can take
        // the class lock again because Java monitors are reentrant.
        configSet(section, key, defaultValue);
        return defaultValue;
    }

    public static void configSetString(String section, String key, String value) throws IOException {
        configSet(section, key, value);
    }

    public static void configSetBoolean(String section, String key, boolean value) throws IOException {
        configSet(section, key, value);
    }

    public static void configSetInteger(String section, String key, int value) throws IOException {
        configSet(section, key, value);
    }

    public static void configSetDouble(String section, String key, double value) throws IOException {
        configSet(section, key, value);
    }

    public static String configOptString(String section, String key, String defaultValue) throws IOException {
        Object v = configOpt(section, key, defaultValue);
        // A stored value of another JSON type, such as a number read as a string, gives the
        // default instead of a ClassCastException, and the stored value is left unchanged.
        return v instanceof String ? (String) v : defaultValue;
    }

    public static boolean configOptBoolean(String section, String key, boolean defaultValue) throws IOException {
        Object v = configOpt(section, key, defaultValue);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public static int configOptInteger(String section, String key, int defaultValue) throws IOException {
        Object v = configOpt(section, key, defaultValue);
        // Any JSON number is accepted and narrowed as Number.intValue does, so a stored 2.7 reads
        // as 2.
        return v instanceof Number ? ((Number) v).intValue() : defaultValue;
    }

    public static double configOptDouble(String section, String key, double defaultValue) throws IOException {
        Object v = configOpt(section, key, defaultValue);
        return v instanceof Number ? ((Number) v).doubleValue() : defaultValue;
    }

    /**
     * Hands the section's keys to the updater as a map and stores the map it leaves.
     */
    public static synchronized void updateConfigSection(String section, Consumer<Map<String, Object>> updater) throws IOException {
        JSONObject conf = readConfig();
        JSONObject sec = conf.optJSONObject(section);
        // toMap turns nested JSON into plain Java maps and lists for the updater; a missing
        // section starts as an empty map the updater can fill.
        Map<String, Object> values = sec == null ? new HashMap<>() : sec.toMap();
        updater.accept(values);
        // The map the updater leaves replaces the section whole, so keys it removed are dropped
        // from the file.
        conf.put(section, new JSONObject(values));
        writeConfig(conf);
    }

    public static int currentTimeSeconds() {
        // Epoch seconds narrowed to int, which holds values up to 2^31-1.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * luajava finding classes through the program's own class loader, which holds its libraries
     * also where the system class loader does not (exec:java). Public: luaj makes an instance of it
     * for each of its functions.
     */
    public static class ProgramLuajavaLib extends LuajavaLib {
        @Override
        protected Class classForName(String name) throws ClassNotFoundException {
            // Passing true runs the found class's static initializers, just as
            // Class.forName(String) does.
            return Class.forName(name, true, _1FCPUtils.class.getClassLoader());
        }
    }

    // [LUA] one state for the window and every editor
    private static Globals luaState;

    /**
     * Holds the global doResFile(path), which runs a Lua file from the classpath and returns what
     * it returns.
     */
    public static synchronized Globals sharedLuaState() {
        // Synchronized and checked in one step, so two first calls at the same time still build
        // only one state.
        if (luaState == null) {
            Globals _G = JsePlatform.standardGlobals();
            // Loaded after standardGlobals so that the global luajava table comes from this
            // subclass and its class loader.
            _G.load(new ProgramLuajavaLib());
            _G.set("doResFile", new VarArgFunction() {
                @Override
                public Varargs invoke(Varargs args) {
                    String path = args.checkjstring(1);
                    // The path is resolved against this class: a leading '/' means the classpath
                    // root, otherwise the path is relative to the com/pelsavex package.
                    InputStream in = _1FCPUtils.class.getResourceAsStream(path);
                    if (in == null) throw new LuaError("cannot open " + path);
                    try {
                        // The "@" prefix makes Lua error messages name the path. The chunk
                        // receives the arguments after the path, so doResFile("/a.lua", 1, 2) runs
                        // /a.lua with ... set to 1, 2.
                        return _G.load(readInputStreamString(in, "UTF-8"), "@" + path).invoke(args.subargs(2));
                    } catch (IOException e) {
                        throw new LuaError("cannot read " + path + ": " + e.getMessage());
                    }
                }
            });
            luaState = _G;
        }
        return luaState;
    }

    // [CLIPBOARD]
    public static void writePasteboard(byte[] content) {
        // The bytes are decoded as UTF-8; the same selection object also serves as the clipboard
        // owner.
        StringSelection s = new StringSelection(new String(content, StandardCharsets.UTF_8));
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(s, s);
    }

    public static byte[] readPasteboard() {
        try {
            Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
            // Only text is read. Images, files or any failure give an empty array, never null.
            if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor))
                return ((String) t.getTransferData(DataFlavor.stringFlavor)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    // [STREAMS]
    public static byte[] readInputStreamBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads in 8 KB chunks until read returns -1 at the end of the stream; closing the stream
        // is left to the caller.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static String readInputStreamString(InputStream in, String charset) throws IOException {
        return new String(readInputStreamBytes(in), charset);
    }

    public static String readInputStreamBytesHexString(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        // The mask maps the signed byte into 0..255, so the byte -1 prints as "ff" and not
        // "ffffffff".
        for (byte b : readInputStreamBytes(in)) sb.append(String.format("%02x", b & 0xFF));
        return sb.toString();
    }

    // [IMAGES] null when the data is no image
    public static BufferedImage loadImage(InputStream in) throws IOException {
        return ImageIO.read(in);
    }

    public static BufferedImage loadImage(byte[] data) throws IOException {
        return loadImage(new ByteArrayInputStream(data));
    }

    public static BufferedImage loadImage(File f) throws IOException {
        return ImageIO.read(f);
    }

    public static BufferedImage scaleImage(BufferedImage img, double scale) {
        // Each side is rounded and kept at least 1, so a 3x2 image at scale 0.1 becomes 1x1 and
        // not 0x0, which BufferedImage rejects.
        int w = Math.max(1, (int) Math.round(img.getWidth() * scale));
        int h = Math.max(1, (int) Math.round(img.getHeight() * scale));
        // ARGB keeps the source's transparency.
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, 0, 0, w, h, null);
        g.dispose();
        return out;
    }

    private static int gray(int rgb) {
        // Weights 0.299, 0.587 and 0.114 of red, green and blue; alpha is masked off. Pure red
        // 0xff0000 gives round(76.245) = 76, and white gives 255.
        return (int) Math.round(0.299 * ((rgb >> 16) & 0xFF) + 0.587 * ((rgb >> 8) & 0xFF) + 0.114 * (rgb & 0xFF));
    }

    /**
     * Grey levels above the threshold become white, the others black; with otsu the threshold is
     * the one that best splits the grey histogram in two.
     */
    public static BufferedImage thresholdWithOpenCVStyle(BufferedImage img, int threshold, boolean otsu) {
        int w = img.getWidth(), h = img.getHeight();
        // Keeps each pixel's grey level in row order, so the output pass does not call gray again.
        int[] grays = new int[w * h];
        int[] hist = new int[256];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                hist[grays[y * w + x] = gray(img.getRGB(x, y))]++;
        if (otsu) {
            long sum = 0;
            // Total of all grey levels, held in a long so large images cannot overflow it.
            for (int i = 0; i < 256; i++) sum += (long) i * hist[i];
            long sumB = 0, wB = 0;
            double best = -1;
            for (int t = 0; t < 256; t++) {
                wB += hist[t];
                // wB counts the pixels at or below t (the dark side) and wF the rest.
                long wF = grays.length - wB;
                // With no dark pixels yet this t cannot split anything; with none left on the
                // bright side, no later t can either, so the loop ends.
                if (wB == 0) continue;
                if (wF == 0) break;
                sumB += (long) t * hist[t];
                double mB = (double) sumB / wB, mF = (double) (sum - sumB) / wF;
                // Between-class variance up to a constant factor. The t with the largest value
                // wins, and the strict > keeps the lowest t on a tie. Example: with half the
                // pixels at 0 and half at 255, t=0 gives wB=wF=n/2, mB=0 and mF=255. Every t up to
                // 254 gives the same value, and t=255 stops the loop, so the threshold stays 0.
                double between = (double) wB * wF * (mB - mF) * (mB - mF);
                if (between > best) {
                    best = between;
                    threshold = t;
                }
            }
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < grays.length; i++)
            out.setRGB(i % w, i / w, grays[i] > threshold ? 0xFFFFFF : 0);
        return out;
    }

    private static BufferedImage binaryzation(BufferedImage img, boolean whiteBackground, java.util.function.IntPredicate matches) {
        int w = img.getWidth(), h = img.getHeight();
        // whiteBackground swaps the two colours: black matches on white, or white matches on
        // black.
        int fore = whiteBackground ? 0x000000 : 0xFFFFFF;
        int back = whiteBackground ? 0xFFFFFF : 0x000000;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                out.setRGB(x, y, matches.test(img.getRGB(x, y) & 0xFFFFFF) ? fore : back);
        return out;
    }

    /**
     * Pixels at least as similar (in percent) to one of the colours as its similarity are drawn
     * in the foreground colour.
     */
    public static BufferedImage binaryzationCS(BufferedImage img, Vector<ColorSim> colorSims, ColorSimilarityAlgorithm algorithm, boolean whiteBackground) {
        return binaryzation(img, whiteBackground, rgb -> {
            // The first colour that reaches its own getSim value decides; an empty list matches
            // nothing, so the output is plain background.
            for (ColorSim cs : colorSims)
                if (cs.similarity(rgb, algorithm) >= cs.getSim()) return true;
            return false;
        });
    }

    /**
     * Pixels within a colour's offset on each channel are drawn in the foreground colour.
     */
    public static BufferedImage binaryzationCO(BufferedImage img, Vector<ColorOffset> colorOffsets, boolean whiteBackground) {
        return binaryzation(img, whiteBackground, rgb -> {
            // The first matching offset decides; an empty list gives plain background.
            for (ColorOffset co : colorOffsets)
                if (co.matches(rgb)) return true;
            return false;
        });
    }

    // [ICONS]
    public static Icon loadIcon(String path) throws IOException {
        // A missing resource becomes a FileNotFoundException naming the path, so no null URL
        // reaches ImageIO.
        URL url = _1FCPUtils.class.getResource(path);
        if (url == null) throw new FileNotFoundException(path);
        return new ImageIcon(ImageIO.read(url));
    }

    /**
     * The icon scaled to the given size (in unscaled pixels) with one of Image's SCALE_ hints.
     */
    public static Icon loadIcon(String path, int width, int height, int scaleType) throws IOException {
        URL url = _1FCPUtils.class.getResource(path);
        if (url == null) throw new FileNotFoundException(path);
        // JBUI.scale turns the given size into the current UI scale before scaling, so at a scale
        // of 2 a 16-pixel icon becomes 32 pixels.
        return new ImageIcon(ImageIO.read(url).getScaledInstance(JBUI.scale(width), JBUI.scale(height), scaleType));
    }
}
