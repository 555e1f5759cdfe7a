package net.mehvahdjukaar.nautilus.swing.shell;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import net.mehvahdjukaar.nautilus.workbench.PackWorkspace;
import net.mehvahdjukaar.nautilus.workbench.Workbench;

import org.jetbrains.annotations.Nullable;

/**
 * The workbench window. At most one is open; every call may come from any thread.
 */
public final class SwingWorkbench {

    @Nullable
    private static JFrame frame;
    @Nullable
    static Workbench workbench;
    @Nullable
    private static PackWorkspace workspace;

    private SwingWorkbench() {
    }

    public static boolean isOpen() {
        return frame != null;
    }

    public static void focus() {
        onEdt(() -> {
            if (frame == null) return;
            frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
            frame.toFront();
            frame.requestFocus();
        });
    }

    public static void open(Workbench bench) {
        onEdt(() -> {
            if (frame != null) return;
            workbench = bench;
            JFrame f = new JFrame("Nautilus Studio");
            f.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            f.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    close();
                }
            });
            f.setMinimumSize(new Dimension(640, 480));
            f.setSize(1100, 760);
            f.setLocationRelativeTo(null);
            frame = f;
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
            frame = null;
            workbench = null;
            workspace = null;
        });
    }

    /** Runs on the event thread and waits, so the state is settled when a call returns. */
    private static void onEdt(Runnable task) {
        if (EventQueue.isDispatchThread()) {
            task.run();
            return;
        }
        try {
            EventQueue.invokeAndWait(task);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException(e.getCause());
        }
    }
}
