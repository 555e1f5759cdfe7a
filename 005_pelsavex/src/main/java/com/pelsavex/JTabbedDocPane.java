package com.pelsavex;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import kotlin.jvm.functions.Function1;

/**
 * Tabs of documents, each with a close button. Before a tab closes the will-close callback gets
 * its component and may veto the close by returning true.
 */
public class JTabbedDocPane extends JTabbedPane {
    private Function1<? super Component, Boolean> willCloseCallback;

    public JTabbedDocPane() {
        super(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
    }

    public Function1<? super Component, Boolean> getWillCloseCallback() {
        return willCloseCallback;
    }

    public void setWillCloseEvent(Function1<? super Component, Boolean> veto) {
        willCloseCallback = veto;
    }

    /**
     * Adds and selects a tab whose title carries a close button.
     */
    public void addTabEx(String title, Component comp) {
        addTab(title, comp);
        int index = indexOfComponent(comp);
        JPanel tab = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        tab.setOpaque(false);
        JLabel label = new JLabel(title);
        JButton close = new JButton("\u00d7");
        close.setMargin(new Insets(0, 2, 0, 2));
        close.setBorderPainted(false);
        close.setContentAreaFilled(false);
        close.setFocusable(false);
        close.addActionListener(e -> closeTabAt(indexOfComponent(comp)));
        tab.add(label);
        tab.add(close);
        setTabComponentAt(index, tab);
        setSelectedIndex(index);
    }

    @Override
    public void setTitleAt(int index, String title) {
        super.setTitleAt(index, title);
        Component tab = getTabComponentAt(index);
        if (tab instanceof JPanel && ((JPanel) tab).getComponent(0) instanceof JLabel) {
            ((JLabel) ((JPanel) tab).getComponent(0)).setText(title);
        }
    }

    /**
     * Closes the tab unless the will-close callback vetoes it; returns whether it closed.
     */
    public boolean closeTabAt(int index) {
        if (index < 0 || index >= getTabCount()) return false;
        if (willCloseCallback != null && willCloseCallback.invoke(getComponentAt(index))) return false;
        removeTabAt(index);
        return true;
    }

    /**
     * The text selected in the selected tab, when that is a text component.
     */
    public String getSelectedText() {
        Component c = getSelectedComponent();
        return c instanceof JTextComponent ? ((JTextComponent) c).getSelectedText() : null;
    }
}
