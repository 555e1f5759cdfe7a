/*
 * Exercises the _1FCPUtils helpers: the JSON config kept by section and key under the user's home,
 * and the image helpers for loading, scaling and three kinds of binarization. Each test runs with
 * user.home pointed at a fresh temporary folder, so the config file the helpers write lands there
 * and never in a real home. The property is restored after every test.
 */
package com.pelsavex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class _1FCPUtilsTest {
    @TempDir
    Path home;
    private String oldHome;

    @BeforeEach
    void redirectHome() {
        // Kept so restoreHome can put back the real home even after a failing test.
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
    }

    @AfterEach
    void restoreHome() {
        System.setProperty("user.home", oldHome);
    }

    @Test
    void configStoreKeepsValuesBySectionAndStoresFirstDefaults() throws Exception {
        _1FCPUtils.configSetString("Editor", "lastPath", "/x");
        _1FCPUtils.configSetInteger("Screen", "width", 900);
        _1FCPUtils.configSetBoolean("Screen", "max", true);
        _1FCPUtils.configSetDouble("Images", "defaultZoom", 1.5);
        assertEquals("/x", _1FCPUtils.configOptString("Editor", "lastPath", "./"));
        assertEquals(900, _1FCPUtils.configOptInteger("Screen", "width", 1));
        assertTrue(_1FCPUtils.configOptBoolean("Screen", "max", false));
        assertEquals(1.5, _1FCPUtils.configOptDouble("Images", "defaultZoom", 1));
        assertEquals(7, _1FCPUtils.configOptInteger("Editor", "width", 7), "a key of another section");
        // a first default stays, as the first run's time does
        assertEquals(100, _1FCPUtils.configOptInteger("Other", "firstRun", 100));
        // The second call passes 200 yet gets 100, because the first call stored its default.
        assertEquals(100, _1FCPUtils.configOptInteger("Other", "firstRun", 200));

        // The callback edits the section's map in place; one new key and one overwritten key both
        // read back afterwards.
        _1FCPUtils.updateConfigSection("Images", images -> {
            images.put("canvasLoupeVisible", false);
            images.put("defaultZoom", 2.0);
        });
        assertFalse(_1FCPUtils.configOptBoolean("Images", "canvasLoupeVisible", true));
        assertEquals(2.0, _1FCPUtils.configOptDouble("Images", "defaultZoom", 1));
        assertTrue(home.resolve(".XXTColorPicker/config.json").toFile().isFile());
    }

    private static BufferedImage image(int... rgbs) {
        BufferedImage img = new BufferedImage(rgbs.length, 1, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < rgbs.length; i++) img.setRGB(i, 0, rgbs[i]);
        return img;
    }

    private static int rgb(BufferedImage img, int x) {
        return img.getRGB(x, 0) & 0xFFFFFF;
    }

    @Test
    void imageHelpers() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image(0x102030, 0xFFFFFF), "png", png);
        BufferedImage loaded = _1FCPUtils.loadImage(png.toByteArray());
        assertEquals(0x102030, rgb(loaded, 0));
        assertNull(_1FCPUtils.loadImage("-- lua text".getBytes()), "no image: the caller falls back to Lua");

        // A 2 by 1 image scaled by 2.5 gives 5 by 2.5, and the assertions show the height rounds
        // up to 3.
        BufferedImage scaled = _1FCPUtils.scaleImage(loaded, 2.5);
        assertEquals(5, scaled.getWidth());
        assertEquals(3, scaled.getHeight());

        BufferedImage src = image(0x101010, 0x202020, 0xD0D0D0, 0xE0E0E0);
        // With threshold 0x18, that is 24, the grey level 16 of the first pixel turns black and 32
        // and above turn white.
        BufferedImage fixed = _1FCPUtils.thresholdWithOpenCVStyle(src, 0x18, false);
        assertArrayEquals(new int[]{0, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF},
                new int[]{rgb(fixed, 0), rgb(fixed, 1), rgb(fixed, 2), rgb(fixed, 3)});
        // Otsu picks its own threshold, which here falls between the two dark and the two light
        // pixels.
        BufferedImage otsu = _1FCPUtils.thresholdWithOpenCVStyle(src, 0, true);
        assertArrayEquals(new int[]{0, 0, 0xFFFFFF, 0xFFFFFF},
                new int[]{rgb(otsu, 0), rgb(otsu, 1), rgb(otsu, 2), rgb(otsu, 3)});

        Vector<ColorOffset> offsets = new Vector<>();
        offsets.add(new ColorOffset(0x808080, 0x100010));
        // With true, pixels inside the offset come out black: 0x8F808F is 0x0F off in red and
        // blue, within 0x10, and 0x808080 matches exactly, while 0x818F81 is 0x0F off in green,
        // where the offset allows 0.
        BufferedImage co = _1FCPUtils.binaryzationCO(image(0x8F808F, 0x818F81, 0x808080), offsets, true);
        assertArrayEquals(new int[]{0, 0xFFFFFF, 0}, new int[]{rgb(co, 0), rgb(co, 1), rgb(co, 2)});

        Vector<ColorSim> sims = new Vector<>();
        sims.add(new ColorSim(0x000000, 90));
        // With false, pixels similar enough to black at 90 become white: both 0x141414 pixels
        // match and 0x303030 does not.
        BufferedImage cs = _1FCPUtils.binaryzationCS(image(0x141414, 0x141414, 0x303030), sims, ColorSimilarityAlgorithm.Euclidean, false);
        assertArrayEquals(new int[]{0xFFFFFF, 0xFFFFFF, 0}, new int[]{rgb(cs, 0), rgb(cs, 1), rgb(cs, 2)});
        BufferedImage csDefault = _1FCPUtils.binaryzationCS(image(0x001A00), sims, ColorSimilarityAlgorithm.Default, false);
        BufferedImage csManhattan = _1FCPUtils.binaryzationCS(image(0x001A00), sims, ColorSimilarityAlgorithm.Manhattan, false);
        assertEquals(0, rgb(csDefault, 0), "one channel 26 off is 89.8% by the largest difference");
        assertEquals(0xFFFFFF, rgb(csManhattan, 0), "and 96.6% by the sum");
    }
}
