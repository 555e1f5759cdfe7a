/*
 * Drives the Swing workbench through its static hooks: opening packs and the recent list, a
 * preferences file that must survive unread, the importer picker with its report and failure
 * dialogs, and closing the window. Swing calls go through the event thread, and the helpers at the
 * end find dialogs and components by polling and walking the tree.
 */
package net.mehvahdjukaar.nautilus.swing.shell;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import net.mehvahdjukaar.nautilus.NautilusStudioApi;
import net.mehvahdjukaar.nautilus.workbench.EditorPrefs;
import net.mehvahdjukaar.nautilus.workbench.ImportEntry;
import net.mehvahdjukaar.nautilus.workbench.ImportReport;
import net.mehvahdjukaar.nautilus.workbench.PackWorkspace;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SwingWorkbenchTest {

    @TempDir
    Path dir;

    @AfterEach
    void close() {
        NautilusStudioApi.close();
    }

    @Test
    void openedPackIsKeptInTheRecentListAndReopensFromIt() throws Exception {
        // Only data/ exists, so the pack root (the parent folder) is a data pack.
        Path pack = Files.createDirectories(dir.resolve("alice/pack/data"));
        String home = System.getProperty("user.home");
        // Sets a home folder whose name is a string prefix of the pack's folder name; this also
        // keeps the recent list out of the real home unless nautilus.prefsDir is set.
        System.setProperty("user.home", dir.resolve("al").toString());
        try {
            NautilusStudioApi.openEditor();
            // openPack touches Swing, so it runs on the event thread and the test waits for it.
            SwingUtilities.invokeAndWait(() -> SwingWorkbench.openPack(pack.getParent()));
            assertEquals(PackWorkspace.Kind.DATA_PACK, NautilusStudioApi.currentWorkspace().kind());
            // Opening the pack recorded it first in the recent list, with its absolute path and
            // the kind's enum name.
            EditorPrefs.RecentPack recent = EditorPrefs.recentPacks().get(0);
            assertEquals(List.of("pack", pack.getParent().toString(), "DATA_PACK"),
                    List.of(recent.name(), recent.path(), recent.kind()));
            NautilusStudioApi.close();
            assertNull(NautilusStudioApi.currentWorkspace());

            NautilusStudioApi.openEditor();
            // The path is not inside the home folder ".../al", so it is shown whole.
            JLabel path = label(SwingWorkbench.welcome, recent.path());
            // A single click on the path label in the welcome list reopens the pack.
            SwingUtilities.invokeAndWait(() -> path.dispatchEvent(
                    new MouseEvent(path, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
            assertEquals(pack.getParent(), NautilusStudioApi.currentWorkspace().root());

            // Returns the welcome screen to the no-pack state before looking for the remove button
            // by its tooltip.
            SwingUtilities.invokeAndWait(() -> SwingWorkbench.welcome.setHasPack(false));
            AbstractButton remove = all(SwingWorkbench.welcome, AbstractButton.class).stream()
                    .filter(b -> "Remove from the recent list".equals(b.getToolTipText())).findFirst().orElseThrow();
            SwingUtilities.invokeAndWait(remove::doClick);
            // The click removes the entry from the preferences file, not only from the screen.
            assertTrue(EditorPrefs.recentPacks().stream().noneMatch(r -> r.path().equals(recent.path())));
        } finally {
            System.setProperty("user.home", home);
        }
    }

    @Test
    void openingAPackKeepsAPrefsFileThatCannotBeRead() throws Exception {
        String prefsDir = System.getProperty("nautilus.prefsDir");
        System.setProperty("nautilus.prefsDir", dir.toString());
        try {
            // The JSON is cut off, so loading it fails and marks the file unreadable.
            String broken = "{\"customCodecs\": [{\"label\": \"Mine\", \"codec\": \"a.B#CODEC\"";
            Path prefs = Files.writeString(dir.resolve("editor_prefs.json"), broken);
            Path pack = Files.createDirectories(dir.resolve("pack/data"));
            NautilusStudioApi.openEditor();
            SwingUtilities.invokeAndWait(() -> SwingWorkbench.openPack(pack.getParent()));
            // Opening a pack adds it to the recent list, yet the file stays exactly as written
            // because the save is skipped.
            assertEquals(broken, Files.readString(prefs));
        } finally {
            System.setProperty("nautilus.prefsDir", prefsDir);
        }
    }

    @Test
    void importerPickedRunsAndItsReportOrFailureIsShown() throws Exception {
        // Copies the source into data/t/a.json and reports that file with one warning.
        ImportEntry copy = new ImportEntry("Copy", "Tests", ImportEntry.Source.FILE, (ws, src) -> {
            Path out = Files.copy(src, Files.createDirectories(ws.root().resolve("data/t")).resolve("a.json"));
            return new ImportReport(List.of(out), List.of(ImportReport.Note.warn("a.json", "kept as is")));
        });
        // Always throws, to check the failure dialog; it is run directly and never registered.
        ImportEntry broken = new ImportEntry("Broken", "Tests", ImportEntry.Source.FILE, (ws, src) -> {
            throw new IllegalStateException("boom");
        });
        NautilusStudioApi.register(copy);
        NautilusStudioApi.openEditor();
        CompletableFuture<ImportEntry> picked = new CompletableFuture<>();
        // Uses invokeLater, not invokeAndWait: show waits for a pick, so the test thread must stay
        // free to click the row, and the choice comes back through the future.
        SwingUtilities.invokeLater(() -> picked.complete(
                ImportPickerDialog.show(null, SwingWorkbench.workbench.importers())));
        JLabel row = label(awaitDialog(), "Copy");
        // The click goes to the label's grandparent, the row component.
        SwingUtilities.invokeLater(() -> row.getParent().getParent().dispatchEvent(
                new MouseEvent(row.getParent().getParent(), MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        assertSame(copy, picked.get(10, TimeUnit.SECONDS));

        Path source = Files.writeString(dir.resolve("in.json"), "{}");
        Path out = Files.createDirectories(dir.resolve("out"));
        // This folder has neither assets/ nor data/, so its kind is UNKNOWN; it still opens and
        // receives the import.
        SwingUtilities.invokeAndWait(() -> SwingWorkbench.openPack(out));
        SwingUtilities.invokeAndWait(() -> SwingWorkbench.runImport(copy, source));
        JDialog report = awaitDialog();
        // The report lists the written file relative to the pack, with '/' separators.
        assertTrue(all(report, JTextArea.class).stream().anyMatch(t -> t.getText().equals("data/t/a.json")));
        // label throws when the text is missing, so this call is the check.
        label(report, "Imported 1 file with 1 warning.");
        // Each dialog is disposed before the next awaitDialog, which returns the first showing
        // dialog it meets.
        SwingUtilities.invokeAndWait(report::dispose);
        assertTrue(Files.exists(dir.resolve("out/data/t/a.json")));

        SwingUtilities.invokeAndWait(() -> SwingWorkbench.runImport(broken, source));
        JDialog failure = awaitDialog();
        label(failure, "The import failed: boom");
        SwingUtilities.invokeAndWait(failure::dispose);
    }

    @Test
    void closingTheWindowEndsTheSession() throws Exception {
        NautilusStudioApi.openEditor();
        Window frame = SwingUtilities.getWindowAncestor(SwingWorkbench.welcome);
        // A window-closing event ends the session and disposes the frame.
        SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        assertFalse(NautilusStudioApi.isOpen());
        assertFalse(frame.isDisplayable());
    }

    /**
     * Polls every 100 ms, up to 100 times (about ten seconds), for any showing JDialog.
     */
    private static JDialog awaitDialog() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog d && d.isShowing()) return d;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog showed");
    }

    private static JLabel label(Container root, String text) {
        // Exact text match; the failure message lists every label text found, to show what the
        // screen held.
        return all(root, JLabel.class).stream().filter(l -> text.equals(l.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("no label " + text + " in " + Arrays.toString(
                        all(root, JLabel.class).stream().map(JLabel::getText).toArray())));
    }

    /**
     * Walks depth first through every nested container; a match is listed before anything inside
     * it, and other windows are not searched.
     */
    private static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container inner) found.addAll(all(inner, type));
        }
        return found;
    }
}
