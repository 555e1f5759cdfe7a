// Stand-in for the IDE platform's com.intellij.util.ui.JBFont (not served): a font scaled by FlatLaf's UIScale.
package com.intellij.util.ui;

import com.formdev.flatlaf.util.UIScale;
import java.awt.Font;

public class JBFont {
    public static Font create(Font font) {
        return font.deriveFont(UIScale.scale(font.getSize2D()));
    }
}
