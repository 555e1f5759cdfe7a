/*
 * Prepares AWT and Swing while the mod is constructed: it clears the headless flag first, then
 * starts the toolkit and sets the cross-platform look and feel. Any failure, even an Error, is
 * recorded instead of thrown.
 */
package net.mehvahdjukaar.nautilus;

import java.awt.Toolkit;

import javax.swing.UIManager;

import net.mehvahdjukaar.nautilus.swing.SwingSchemaEditor;

/**
 * Starts AWT early, on the thread that constructs the mod, so the workbench
 * window can open later from any thread.
 */
public final class AwtBootstrap {

    private AwtBootstrap() {
    }

    public static void warmUp() {
        SwingSchemaEditor.forceNonHeadless();
        try {
            Toolkit.getDefaultToolkit();
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Throwable t) {
            // A runtime without AWT must not stop the game: the failure is shown when the workbench is asked for.
            NautilusStudioApi.reportBootError(t);
        }
    }
}
