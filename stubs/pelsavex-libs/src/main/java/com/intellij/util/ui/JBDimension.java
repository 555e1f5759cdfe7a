// Stand-in for the IDE platform's com.intellij.util.ui.JBDimension (not served): a size scaled by FlatLaf's UIScale.
package com.intellij.util.ui;

import com.formdev.flatlaf.util.UIScale;
import java.awt.Dimension;

public class JBDimension extends Dimension {
    public JBDimension(int width, int height) {
        super(JBUI.scale(width), JBUI.scale(height));
    }

    public static Dimension create(Dimension size) {
        return UIScale.scale(size);
    }
}
