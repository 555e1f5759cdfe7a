/*
 * Tests the main window by dispatching mouse and key events on the event thread. Clicks and digit
 * keys pick pixel colours into numbered registers, and F writes code for them into the results
 * table. The session archive in the working folder carries registers and the last pick into a new
 * window. The Lua editor saves edits and gets completions from scripts/editor/init.lua, and the
 * zoom toolbar enables 1:1 after a zoom. user.home points to a temp folder for the whole class, so
 * config one test writes, such as the split-pane divider, stays for later tests.
 */
package com.pelsavex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

/** The window with scripts/main.lua: picking, generating code, the kept session, the Lua editor. */
@Timeout(120)
class PickerWindowTest {
    @TempDir
    static Path dir;
    /**
     * Restored after all tests, since user.home is a JVM-wide property.
     */
    private static String oldHome;
    private static String image;
    // the session archive goes to the working directory (target/)
    private static final Path SESSION = Paths.get("XXTColorPicker.session.zip");
    private XXTColorPickerMainWnd wnd;

    @BeforeAll
    static void homeAndImage() throws Exception {
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", dir.toString());
        // red top left, green top right, blue bottom
        BufferedImage img = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 150; y++)
            for (int x = 0; x < 200; x++)
                img.setRGB(x, y, y >= 75 ? 0x0000ff : x < 100 ? 0xff0000 : 0x00ff00);
        image = dir.resolve("a.png").toString();
        ImageIO.write(img, "png", new java.io.File(image));
    }

    @AfterAll
    static void restoreHome() {
        System.setProperty("user.home", oldHome);
    }

    @BeforeEach
    void noSession() throws Exception {
        // Without this, a session an earlier test left would restore its registers into the new
        // window.
        Files.deleteIfExists(SESSION);
        Files.deleteIfExists(Paths.get("XXTColorPicker.session.zip.bak"));
    }

    @AfterEach
    void close() throws Exception {
        if (wnd == null) return;
        // Only listeners that declare windowClosing are removed, so other window listeners stay
        // attached until dispose.
        SwingUtilities.invokeAndWait(() -> {
            // the window's own close listener ends the process; a test only disposes the window
            for (WindowListener l : wnd.getWindowListeners())
                if (Arrays.stream(l.getClass().getDeclaredMethods()).anyMatch(m -> m.getName().equals("windowClosing")))
                    wnd.removeWindowListener(l);
            wnd.dispose();
        });
        // Cleared so the next close acts only on a later window; the null check covers a test
        // whose window never opened.
        wnd = null;
    }

    @Test
    void clicksAndKeysPickIntoRegistersAndFGeneratesCode() throws Exception {
        wnd = open(image);
        Component view = imageView();
        pick(view, 10, 13);
        move(view, 120, 23);
        key(view, KeyEvent.VK_5, 0);
        // a click picks into the register after the last picked one
        pick(view, 30, 100);
        onEdt(() -> {
            // PosColor equality covers position and colour; the text field shows them as "x, y,
            // 0xRRGGBB".
            assertEquals(new PosColor(10, 13, 0xff0000), wnd.readColorRegister(1));
            assertEquals("10, 13, 0xff0000", wnd.getTextFieldWithIndex(1).getText());
            assertEquals(0x00ff00, wnd.getColorLabelColor(5).getRGB() & 0xffffff);
            assertEquals(new PosColor(30, 100, 0x0000ff), wnd.readColorRegister(6));
            assertTrue(wnd.readColorRegister(2).isUndef());
            return null;
        });

        key(view, KeyEvent.VK_F, 0);
        // Only defined registers appear, in register order (1, 5, 6), with each coordinate
        // right-aligned to width 4 and 90 as the last argument.
        assertEquals("screen.is_colors({\n\t{   10,    13, 0xff0000},\n\t{  120,    23, 0x00ff00},\n"
                + "\t{   30,   100, 0x0000ff},\n}, 90)", onEdt(() -> wnd.getResultsTable().getValueAt(0, 0)));

        // Shift with a digit empties that register and its text field.
        key(view, KeyEvent.VK_1, InputEvent.SHIFT_DOWN_MASK);
        assertTrue(onEdt(() -> wnd.readColorRegister(1).isUndef() && wnd.getTextFieldWithIndex(1).getText().isEmpty()));
        // After Z, registers 5 and 6 are empty too, so no defined register is left.
        key(view, KeyEvent.VK_Z, 0);
        assertTrue(onEdt(() -> wnd.readColorRegister(5).isUndef() && wnd.readColorRegister(6).isUndef()));
    }

    @Test
    void sessionKeepsRegistersAndTheLastPick() throws Exception {
        wnd = open(image);
        Component view = imageView();
        pick(view, 10, 13);
        pick(view, 120, 23);
        // The session is written in the background, so the test waits until picker.json records
        // register 2 as the last pick before closing.
        await(() -> savedPicker().contains("\"lastPick\":2"));
        close();

        // With no files passed, the new window shows only what the session restores.
        wnd = open();
        onEdt(() -> {
            assertEquals(new PosColor(120, 23, 0x00ff00), wnd.readColorRegister(2));
            assertEquals("120, 23, 0x00ff00", wnd.getTextFieldWithIndex(2).getText());
            return null;
        });
        pick(imageView(), 30, 100);
        // The restored lastPick of 2 sends the next click to register 3.
        assertEquals(new PosColor(30, 100, 0x0000ff), onEdt(() -> wnd.readColorRegister(3)));
    }

    @Test
    void editorOpensSavesNewAndCompletes() throws Exception {
        Path lua = dir.resolve("a.lua");
        Files.writeString(lua, "print(1)\n");
        // the editors' side of the window open, as the last session left it
        _1FCPUtils.configSetInteger("SplitPanes", "pane_1_divider", 400);
        wnd = open(image, lua.toString());
        _1FCPLuaEditor editor = onEdt(() -> wnd.getTheEditor());
        assertEquals("print(1)\n", onEdt(editor::getText));

        onEdt(() -> {
            editor.requestFocusInWindow();
            editor.setCaretPosition(0);
            return null;
        });
        // Types 'x' at the start as the pressed, typed and released events a keyboard sends; AWT
        // requires VK_UNDEFINED on KEY_TYPED.
        for (int id : new int[]{KeyEvent.KEY_PRESSED, KeyEvent.KEY_TYPED, KeyEvent.KEY_RELEASED})
            dispatch(new KeyEvent(editor, id, System.currentTimeMillis(), 0,
                    id == KeyEvent.KEY_TYPED ? KeyEvent.VK_UNDEFINED : KeyEvent.VK_X, 'x'));
        onEdt(() -> null); // the toolbar repaints, its save button enables itself
        // Ctrl+S writes the editor's text back to the file it was opened from.
        key(editor, KeyEvent.VK_S, InputEvent.CTRL_DOWN_MASK);
        assertEquals("xprint(1)\n", Files.readString(lua));

        // The new-script button adds a second editor tab beside a.lua.
        assertEquals(2, (int) onEdt(() -> {
            find(wnd, AbstractButton.class, b -> _1FCPUtils._LANG("CreateANewLuaScript").equals(b.getToolTipText()))
                    .doClick();
            return find(wnd, _1FCPTabbedLuaEditorPane.class, p -> true).getTabCount();
        }));

        // scripts/editor/init.lua, as each editor runs it
        _1FCompletionProvider provider = new _1FCompletionProvider();
        try (InputStream in = getClass().getResourceAsStream("/scripts/editor/init.lua")) {
            _1FCPUtils.sharedLuaState().load(new String(in.readAllBytes(), "UTF-8"), "init.lua")
                    .call(CoerceJavaToLua.coerce(editor), CoerceJavaToLua.coerce(provider));
        }
        // '.' counts as part of the word for _1FCompletionProvider, so the whole "string.format"
        // is looked up.
        assertNotNull(provider.getCompletionByInputText("string.format"));
        assertEquals(3, provider.getCompletionByInputText("for").size(), "the keyword and two loop snippets");
    }

    @Test
    void oneToOneIsEnabledAfterAZoomAndGives100Percent() throws Exception {
        wnd = open(image);
        AbstractButton zoomIn = onEdt(() -> find(wnd, AbstractButton.class,
                b -> _1FCPUtils._LANG("ViewZoomIn").equals(b.getToolTipText())));
        AbstractButton oneToOne = onEdt(() -> find(wnd, AbstractButton.class,
                b -> _1FCPUtils._LANG("ViewUsing1To1Scaling").equals(b.getToolTipText())));
        // The toolbar holding the 1:1 button; its dirty region shows whether a zoom asked for a
        // repaint.
        JComponent toolBar = (JComponent) SwingUtilities.getAncestorOfClass(JToolBar.class, oneToOne);
        RepaintManager repaints = RepaintManager.currentManager(toolBar);
        // the toolbar's buttons work out whether they are enabled when they paint: they are painted
        // here, in one go with the clicks, so no paint of the window's own comes in between
        onEdt(() -> {
            assertTrue(paintedEnabled(zoomIn) && !paintedEnabled(oneToOne), "zoom in and not 1:1 at 100%");
            // Marked clean first, so any dirty region after the click comes from the zoom.
            repaints.markCompletelyClean(toolBar);
            zoomIn.doClick();
            assertFalse(repaints.getDirtyRegion(toolBar).isEmpty(), "a zoom repaints the image toolbar");
            assertTrue(paintedEnabled(oneToOne), "1:1 after a zoom");
            oneToOne.doClick();
            return null;
        });
        // 1:1 sets the scale back to exactly 1.0.
        assertEquals(1.0, onEdt(wnd::getImageScale));
    }

    private static boolean paintedEnabled(AbstractButton button) {
        // A 40x30 off-screen image is enough to run the button's paint code; the picture itself is
        // thrown away.
        Graphics g = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB).createGraphics();
        button.paint(g);
        g.dispose();
        return button.isEnabled();
    }

    private static XXTColorPickerMainWnd open(String... files) throws Exception {
        // Static and set before each new window, so each window gets its own files.
        XXTColorPickerMainWnd.runArgs = files;
        XXTColorPickerMainWnd w = new XXTColorPickerMainWnd();
        // the image tab opens once the session is restored
        await(() -> w.getImageScale() > 0);
        return w;
    }

    private Component imageView() throws Exception {
        return onEdt(() -> find(wnd, _1FCPScrollImagePanel.class, p -> true).getImageView());
    }

    private static void move(Component view, int x, int y) throws Exception {
        dispatch(new MouseEvent(view, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, y, 0, false));
    }

    private static void pick(Component view, int x, int y) throws Exception {
        // Moves first, so the position the window tracks matches where the click lands.
        move(view, x, y);
        for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
            dispatch(new MouseEvent(view, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, y, 1,
                    false, MouseEvent.BUTTON1));
    }

    private static void key(Component c, int code, int modifiers) throws Exception {
        // Only a KEY_PRESSED event with no character is sent, so the window must act on the press.
        dispatch(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
    }

    private static void dispatch(java.awt.AWTEvent e) throws Exception {
        // dispatchEvent on the event thread delivers the event at once, so its effects are
        // finished when this returns.
        SwingUtilities.invokeAndWait(() -> ((Component) e.getSource()).dispatchEvent(e));
    }

    private static String savedPicker() {
        // A missing archive or a half-written entry gives an empty string, which await treats as
        // not yet.
        try (ZipFile zip = new ZipFile(SESSION.toFile())) {
            return new String(zip.getInputStream(zip.getEntry("picker.json")).readAllBytes(), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Component> T find(Container c, Class<T> type, java.util.function.Predicate<T> test) {
        for (Component child : c.getComponents()) {
            // Returns the first match, depth first, or null.
            if (type.isInstance(child) && test.test((T) child)) return (T) child;
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        while (!onEdt(condition)) Thread.sleep(100);
    }

    private static <T> T onEdt(Callable<T> c) throws Exception {
        // FutureTask keeps the result or the thrown exception; get rethrows it wrapped in
        // ExecutionException, so a failed assertion inside still fails the test.
        FutureTask<T> task = new FutureTask<>(c);
        SwingUtilities.invokeAndWait(task);
        return task.get();
    }
}
