/*
 * Owns the single workbench window through static fields: the frame, the Workbench that supplies
 * importers, the welcome screen and the open PackWorkspace. open, focus and close move onto the
 * Swing event thread and block until done, so callers on other threads return to settled state.
 * The welcome screen's actions lead to choosing, creating or importing a pack, and each ends in
 * openPack. openPack sets the workspace, the recent-pack entry and the window title. Imports run
 * in a SwingWorker and report back on the event thread.
 */
package net.mehvahdjukaar.nautilus.swing.shell;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutionException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.mehvahdjukaar.nautilus.NautilusMod;
import net.mehvahdjukaar.nautilus.swing.toolkit.UiLang;
import net.mehvahdjukaar.nautilus.workbench.EditorPrefs;
import net.mehvahdjukaar.nautilus.workbench.ImportEntry;
import net.mehvahdjukaar.nautilus.workbench.ImportReport;
import net.mehvahdjukaar.nautilus.workbench.PackWorkspace;
import net.mehvahdjukaar.nautilus.workbench.Workbench;

import org.jetbrains.annotations.Nullable;

/**
 * The workbench window: the welcome screen until a pack is open, and the import
 * flow. At most one is open; every public call may come from any thread.
 */
public final class SwingWorkbench {

    /**
     * Non-null exactly while a window is open. open and close test it, which keeps the window to
     * one at a time.
     */
    @Nullable
    private static JFrame frame;
    @Nullable
    static Workbench workbench;
    @Nullable
    static WelcomeScreen welcome;
    /**
     * Volatile so that currentWorkspace, callable from any thread, sees the latest value written
     * by openPack or close.
     */
    @Nullable
    private static volatile PackWorkspace workspace;

    private SwingWorkbench() {
    }

    public static boolean isOpen() {
        return frame != null;
    }

    public static void focus() {
        onEdt(() -> {
            if (frame == null) return;
            // Clears only the ICONIFIED bit, so a minimised window is restored while a maximised
            // state is kept.
            frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
            frame.toFront();
            frame.requestFocus();
        });
    }

    public static void open(Workbench bench) {
        onEdt(() -> {
            // When a window already exists, this call does nothing and the Workbench it was given
            // is ignored.
            if (frame != null) return;
            workbench = bench;
            JFrame f = new JFrame(UiLang.get("workbench.title"));
            // The window's close button is routed to close() instead, so every static field is
            // reset along with the frame.
            f.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            f.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    close();
                }
            });
            frame = f;
            // The import action is offered only when some importer is registered.
            welcome = new WelcomeScreen(SwingWorkbench::chooseAndOpenPack, SwingWorkbench::newPack,
                    bench.importers().isEmpty() ? null : SwingWorkbench::importFlow, SwingWorkbench::openPack);
            f.setContentPane(welcome);
            f.setMinimumSize(new Dimension(640, 480));
            // The window opens at 1100x760, can shrink to 640x480, and is centred on the screen by
            // the null relative component.
            f.setSize(1100, 760);
            f.setLocationRelativeTo(null);
            f.setVisible(true);
        });
    }

    @Nullable
    public static PackWorkspace currentWorkspace() {
        return workspace;
    }

    public static void close() {
        onEdt(() -> {
            if (frame == null) return;
            frame.dispose();
            // Clearing all four fields returns to the starting state. The next open builds a fresh
            // window with no pack selected.
            frame = null;
            welcome = null;
            workbench = null;
            workspace = null;
        });
    }

    /** Open the folder as the current pack and put it at the top of the recent list. */
    static void openPack(Path folder) {
        // A missing path, or one that is a file, shows an error and leaves the current workspace
        // unchanged.
        if (!Files.isDirectory(folder)) {
            error(UiLang.get("workbench.missing_folder", folder));
            return;
        }
        PackWorkspace ws = new PackWorkspace(folder);
        workspace = ws;
        EditorPrefs.addRecentPack(ws.name(), ws.root(), ws.kind());
        // frame and welcome are used without checks, so this must run while a window is open.
        frame.setTitle(UiLang.get("workbench.title_pack", ws.name(), ws.kind().display()));
        welcome.setHasPack(true);
    }

    private static void chooseAndOpenPack() {
        Path folder = chooseFolder(UiLang.get("workbench.open_pack"), null);
        if (folder != null) openPack(folder);
    }

    private static void newPack() {
        Path folder = chooseFolder(UiLang.get("workbench.new_pack"), UiLang.get("workbench.create"));
        if (folder != null) createPack(folder);
    }

    /** Make an empty pack in the folder and open it; a folder that already holds a pack is refused. */
    static void createPack(Path folder) {
        // A pack.mcmeta already in the folder means a pack exists there, so nothing is written.
        if (Files.exists(folder.resolve("pack.mcmeta"))) {
            error(UiLang.get("workbench.pack_exists", folder));
            return;
        }
        try {
            // Opens the root returned by create, not the chosen path. An IOException from create
            // becomes an error dialog showing its message.
            openPack(PackWorkspace.create(folder).root());
        } catch (IOException e) {
            error(UiLang.get("workbench.create_failed", e.getMessage()));
        }
    }

    /** Pick an importer, its source, and the pack it writes into (when none is open), then run it. */
    private static void importFlow() {
        ImportEntry entry = ImportPickerDialog.show(frame, workbench.importers());
        if (entry == null) return;
        Path source = chooseSource(entry);
        if (source == null) return;
        if (workspace == null) {
            Path folder = chooseFolder(UiLang.get("workbench.import_target"), null);
            if (folder == null) return;
            openPack(folder);
            // openPack refuses a path that is not a directory and leaves workspace null, so the
            // import is abandoned here.
            if (workspace == null) return;
        }
        runImport(entry, source);
    }

    /** Runs the importer off the event thread, then shows its report, or its failure. */
    static void runImport(ImportEntry entry, Path source) {
        // Captured before the worker starts. The import writes into, and the report refers to,
        // this pack even if the window switches packs or closes in the meantime.
        PackWorkspace ws = workspace;
        JFrame owner = frame;
        new SwingWorker<ImportReport, Void>() {
            @Override
            protected ImportReport doInBackground() throws Exception {
                // Runs on a worker thread. Anything the handler throws is wrapped, then rethrown
                // by get() in done().
                return entry.handler().run(ws, source);
            }

            @Override
            protected void done() {
                try {
                    // done() runs on the event thread, so both the report dialog and the error
                    // dialog appear there.
                    ImportReportDialog.show(owner, UiLang.get("import.report_title", entry.label()), get(), ws);
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    NautilusMod.LOGGER.warn("Import {} failed", entry.label(), cause);
                    // Falls back to the simple class name when the cause has no message. For
                    // example, a bare NullPointerException shows as NullPointerException.
                    error(UiLang.get("import.failed",
                            cause.getMessage() != null ? cause.getMessage() : cause.getClass().getSimpleName()));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }.execute();
    }

    @Nullable
    private static Path chooseSource(ImportEntry entry) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(UiLang.get("import.choose_source", entry.label()));
        // A directory source allows folders only. A file source gets an extension filter when the
        // entry lists extensions; otherwise any file can be picked.
        if (entry.source() == ImportEntry.Source.DIRECTORY) {
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        } else if (!entry.extensions().isEmpty()) {
            chooser.setFileFilter(new FileNameExtensionFilter(entry.label(),
                    entry.extensions().stream().map(x -> x.startsWith(".") ? x.substring(1) : x)
                            .toArray(String[]::new)));
        }
        return chooser.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION
                ? chooser.getSelectedFile().toPath() : null;
    }

    @Nullable
    private static Path chooseFolder(String title, @Nullable String approveText) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(title);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        // With no approve text, the standard Open dialog is used. Otherwise the approve button
        // shows the given text, such as the create label.
        int answer = approveText == null ? chooser.showOpenDialog(frame) : chooser.showDialog(frame, approveText);
        return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile().toPath() : null;
    }

    private static void error(String message) {
        JOptionPane.showMessageDialog(frame, message, UiLang.get("workbench.title"), JOptionPane.ERROR_MESSAGE);
    }

    /** Runs on the event thread and waits, so the state is settled when a call returns. */
    private static void onEdt(Runnable task) {
        // Runs inline when already on the event thread, because invokeAndWait throws when called
        // from that thread.
        if (EventQueue.isDispatchThread()) {
            task.run();
            return;
        }
        try {
            // An interrupt while waiting restores the flag and returns without knowing whether the
            // task ran. An exception inside the task is rethrown as IllegalStateException carrying
            // its cause.
            EventQueue.invokeAndWait(task);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
