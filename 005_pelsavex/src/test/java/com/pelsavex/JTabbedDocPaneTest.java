/*
 * Checks that the will-close callback of JTabbedDocPane decides whether a tab closes. It covers
 * both a direct closeTabAt call and a click on the tab's close button, and an index past the last
 * tab closes nothing.
 */
package com.pelsavex;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class JTabbedDocPaneTest {
    @Test
    void willCloseCallbackVetoesTheClose() {
        JTabbedDocPane pane = new JTabbedDocPane();
        JLabel kept = new JLabel("kept"), closed = new JLabel("closed");
        pane.addTabEx("a", kept);
        pane.addTabEx("b", closed);
        // Adding a tab selects it, so the second tab is selected.
        assertEquals(1, pane.getSelectedIndex());
        // Returning true vetoes the close, so only the kept label refuses to close.
        pane.setWillCloseEvent(c -> c == kept);

        assertFalse(pane.closeTabAt(0));
        assertEquals(2, pane.getTabCount());
        // the close button on the tab goes the same way
        ((JButton) ((Container) pane.getTabComponentAt(1)).getComponent(1)).doClick();
        assertEquals(1, pane.getTabCount());
        assertSame(kept, pane.getComponentAt(0));
        assertFalse(pane.closeTabAt(5));
    }
}
