// Stand-in for the IDE platform's com.intellij.util.ui.JBInsets (not served): insets scaled by FlatLaf's UIScale.
package com.intellij.util.ui;

import com.formdev.flatlaf.util.UIScale;
import java.awt.Insets;

public class JBInsets extends Insets {
    public JBInsets(int top, int left, int bottom, int right) {
        super(JBUI.scale(top), JBUI.scale(left), JBUI.scale(bottom), JBUI.scale(right));
    }

    public static Insets create(Insets insets) {
        return UIScale.scale(insets);
    }
}
