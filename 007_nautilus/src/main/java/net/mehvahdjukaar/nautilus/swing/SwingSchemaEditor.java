/*
 * Sets java.awt.headless to false. It only works before AWT starts, which is why
 * AwtBootstrap.warmUp calls it first.
 */
package net.mehvahdjukaar.nautilus.swing;

/**
 * Swing side of the schema editor.
 */
public final class SwingSchemaEditor {

    private SwingSchemaEditor() {
    }

    /**
     * The game may start the JVM headless; the workbench needs windows. Takes effect only
     * before AWT has started.
     */
    public static void forceNonHeadless() {
        System.setProperty("java.awt.headless", "false");
    }
}
