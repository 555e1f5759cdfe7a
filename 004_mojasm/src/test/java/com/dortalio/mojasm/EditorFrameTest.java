/*
 * Runs EditorFrame on the event thread against files in a temporary folder. One test opens, edits,
 * assembles and saves a file, checking the hex output, the highlighted bad line and the saved
 * lines. The other makes a save fail, dismisses the error, and then checks that Save asks for a
 * new file and writes to it. Two helpers find a component of a given type inside the showing
 * windows, polling for dialogs opened by queued actions.
 */
package com.dortalio.mojasm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Highlighter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EditorFrameTest {

    @TempDir
    Path dir;

    @Test
    void opensEditsAssemblesAndSaves() throws Exception {
        File src = dir.resolve("prog.s").toFile();
        // After the edit, the source has three lines that assemble and one bad one, and the dump
        // holds five words, all from the good lines.
        Files.write(src.toPath(), List.of(":start SET A, 0x30", "JSR start"));
        SwingUtilities.invokeAndWait(() -> {
            EditorFrame ef = new EditorFrame();
            try {
                ef.setVisible(true);
                ef.openFile(src);
                assertEquals(":start SET A, 0x30\nJSR start", ef.txtSource.getText());
                ef.txtSource.append("\nBAD LINE\nSET B, 1");
                ef.assembleSource();
                assertEquals("0000: 7c01 0030 7c10 0000 8411", ef.txtAssembly.getText());
                Highlighter.Highlight[] hl = ef.txtSource.getHighlighter().getHighlights();
                assertEquals(1, hl.length);
                // The only highlight covers exactly the text of the bad line, without its newline.
                assertEquals("BAD LINE", ef.txtSource.getText().substring(hl[0].getStartOffset(), hl[0].getEndOffset()));
                // Passing null saves to the path of the opened file.
                ef.saveFile(null);
            } finally {
                ef.dispose();
            }
        });
        assertArrayEquals(new String[] {":start SET A, 0x30", "JSR start", "BAD LINE", "SET B, 1"},
                Mojasm.readRawSource(src.getPath()));
    }

    static <T> T await(Class<T> type) throws InterruptedException {
        // Checks every showing window up to 100 times, sleeping 100 ms after each round, and fails
        // after about 10 seconds.
        for (int i = 0; i < 100; i++, Thread.sleep(100)) {
            for (Window w : Window.getWindows()) {
                T found = w.isShowing() ? find(w, type) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            // Depth-first search that returns the first match, looking inside a child only when
            // the child itself is not a match.
            T found = type.isInstance(child) ? type.cast(child) : child instanceof Container ? find((Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    void saveAfterFailedSaveAsksForAnotherFile() throws Exception {
        File good = dir.resolve("a.s").toFile();
        EditorFrame[] ef = new EditorFrame[1];
        SwingUtilities.invokeAndWait(() -> ef[0] = new EditorFrame());
        try {
            // Uses invokeLater because the error dialog is modal and would hold the event call
            // until dismissed; this thread waits for the dialog with await.
            SwingUtilities.invokeLater(() -> {
                ef[0].txtSource.setText("SET A, 1");
                // The missing folder makes the write fail, so saveFile shows its error and
                // restores the old, null path.
                ef[0].saveFile(dir.resolve("missing/a.s").toFile());
            });
            JOptionPane error = await(JOptionPane.class);
            SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(error).dispose());
            // Clicks File > Save, the second item; with no stored path it opens a chooser.
            SwingUtilities.invokeLater(() -> ef[0].getJMenuBar().getMenu(0).getItem(1).doClick());
            JFileChooser chooser = await(JFileChooser.class);
            SwingUtilities.invokeAndWait(() -> {
                chooser.setSelectedFile(good);
                chooser.approveSelection();
            });
            // The title now carries the new file's name, which was kept because this write
            // succeeded.
            SwingUtilities.invokeAndWait(() -> assertEquals("Mojasm " + Mojasm.fileVersion() + " - a.s", ef[0].getTitle()));
            assertArrayEquals(new String[] {"SET A, 1"}, Mojasm.readRawSource(good.getPath()));
        } finally {
            SwingUtilities.invokeAndWait(() -> ef[0].dispose());
        }
    }
}
