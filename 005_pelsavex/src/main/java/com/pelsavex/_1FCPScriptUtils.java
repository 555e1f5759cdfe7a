package com.pelsavex;

import java.awt.AWTException;
import java.awt.Point;
import java.awt.Robot;

/**
 * The window's side of the Lua API, set as the global _1func: the window's public methods
 * through getMainWnd, and moving the mouse pointer onto a pixel of the open image.
 */
public class _1FCPScriptUtils {
    private final XXTColorPickerMainWnd mainWnd;
    private final Robot robot;

    public _1FCPScriptUtils(XXTColorPickerMainWnd mainWnd) throws AWTException {
        this.mainWnd = mainWnd;
        this.robot = new Robot();
    }

    public XXTColorPickerMainWnd getMainWnd() {
        return mainWnd;
    }

    /**
     * Puts the pointer on the middle of image pixel (x, y) at the current zoom; false when no
     * image is open.
     */
    public boolean moveMouseToImagePos(int x, int y) {
        Point offset = mainWnd.getImagePanelOffset();
        if (offset == null) return false;
        robot.mouseMove(offset.x + (int) ((x + 0.5) * mainWnd.getImageWidthScale()),
                offset.y + (int) ((y + 0.5) * mainWnd.getImageHeightScale()));
        return true;
    }
}
