// Stand-in for the IDE platform's com.intellij.util.ui.JBUI (not served): the scaling helpers, handed on to FlatLaf's UIScale.
package com.intellij.util.ui;

import com.formdev.flatlaf.util.UIScale;

public class JBUI {
    public static int scale(int i) {
        return UIScale.scale(i);
    }

    public static float scale(float f) {
        return UIScale.scale(f);
    }

    public static int scaleFontSize(float fontSize) {
        return Math.round(UIScale.scale(fontSize));
    }
}
