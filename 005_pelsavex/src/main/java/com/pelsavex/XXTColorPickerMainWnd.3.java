package com.pelsavex;

import com.intellij.util.ui.JBInsets;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

/**
 * Main color picker window. It turns canvas mouse and key events into AS and XC selection
 * rectangles, and forwards tracking, click and key events to the Lua callbacks under
 * package['1func'].callbacks.
 */
public class XXTColorPickerMainWnd extends JFrame {

    /**
     * 为true时忽略下一次mouseMove
     */
    public boolean ignoresNextMouseMove = false;
    private final _1FCPCanvasLoupe zoomPanel = new _1FCPCanvasLoupe();
    private PosColor currentMousePos = new PosColor(0, 0, 0);

    /**
     * Indexes 0 to 3 hold start x, start y, end x and end y of the AS rectangle.
     */
    private JSpinner[] spinnerAS = new JSpinner[4];
    /**
     * Used as an inclusive pixel rectangle: left and top are the start x and y, right and bottom
     * are the end x and y.
     */
    private Insets insetsRectAS = JBInsets.create(new Insets(0, 0, 0, 0));
    private JSpinner[] spinnerXC = new JSpinner[4];
    private Insets insetsRectXC = JBInsets.create(new Insets(0, 0, 0, 0));

    private enum RectTarget {
        NONE,
        AS,
        XC
    }

    private enum ResizeHandle {
        NONE,
        N,
        S,
        E,
        W,
        NE,
        NW,
        SE,
        SW
    }

    private RectTarget activeResizeTarget = RectTarget.NONE;
    private ResizeHandle activeResizeHandle = ResizeHandle.NONE;
    private Insets activeResizeStartInsets = new Insets(0, 0, 0, 0);
    private Point activeResizeStartPoint = new Point(0, 0);
    private long lastMouseDownTime = 0;
    private boolean isMouseDragged = false;
    private Globals theLuaState;

    /**
     * 通知绘制矩形选择框
     */
    private boolean isNeedShowASRectLine = false, isNeedShowXCRectLine = false;
    private final Point lastDragPoint = new Point(0, 0);
    private static boolean isMac;

    /**
     * @param dragStart  鼠标拖拽开始处的视图坐标
     * @param widthRatio  图片宽度缩放比例
     * @param heightRatio 图片高度缩放比例
     */
    @SuppressWarnings("all")
    private void notOnlyLeftMouseDragged(@NotNull MouseEvent e,
                                         @NotNull Point dragStart,
                                         double widthRatio,
                                         double heightRatio) {

        isMouseDragged = true;
        Point startImg = toImagePoint(dragStart.x, dragStart.y, widthRatio, heightRatio);
        Point curImg = toImagePoint(e, widthRatio, heightRatio);
        // Nothing happens if either end of the drag falls outside the image.
        if (startImg == null || curImg == null) return;
        int sx = startImg.x;
        int sy = startImg.y;
        if (SwingUtilities.isLeftMouseButton(e)) {
            // Shift drags the AS rectangle and control or alt drags the XC rectangle. With shift
            // and control held together, both are set to the same area.
            if (e.isShiftDown() || e.isAltDown() || e.isControlDown()) {
                if (e.isShiftDown()) {
                    fixRectSpinners(spinnerAS,
                                    sx,
                                    sy,
                                    curImg.x,
                                    curImg.y);
                    isNeedShowASRectLine = true;
                    pickerStateChanged();
                    repaint();
                }
                if (e.isAltDown() || e.isControlDown()) {
                    fixRectSpinners(spinnerXC,
                                    sx,
                                    sy,
                                    curImg.x,
                                    curImg.y);
                    isNeedShowXCRectLine = true;
                    pickerStateChanged();
                    repaint();
                }
            }
        }
        else if (SwingUtilities.isRightMouseButton(e)) {
            // A right drag with no modifier or with shift moves AS. Because shift is checked
            // first, shift plus control also moves AS.
            if (!e.isShiftDown() && !e.isAltDown() && !e.isControlDown()) {
                moveRectSpinners(spinnerAS,
                                 sx,
                                 sy,
                                 curImg.x,
                                 curImg.y);
            }
            else if (e.isShiftDown()) {
                moveRectSpinners(spinnerAS,
                                 sx,
                                 sy,
                                 curImg.x,
                                 curImg.y);
            }
            else if (e.isAltDown() || e.isControlDown()) {
                moveRectSpinners(spinnerXC,
                                 sx,
                                 sy,
                                 curImg.x,
                                 curImg.y);
            }
            repaint();
        }
    }

    @SuppressWarnings("unused")
    private void onlyLeftMouseDragged(@NotNull MouseEvent e,
                                      @NotNull Point dragStart,
                                      double widthRatio,
                                      double heightRatio) {
        isMouseDragged = true;
    }

    // MARK: -判断是否只按下 control 或 alt（不含 shift）
    private boolean isOnlyControlOrAltDown(@NotNull MouseEvent e) {
        // 只允许 control 与 alt
        return !e.isShiftDown() && (e.isControlDown() || e.isAltDown());
    }

    private boolean isRectVisible(@NotNull RectTarget target) {
        // 矩形框的有效性判定
        Insets rect = (target == RectTarget.AS ? insetsRectAS : insetsRectXC);
        boolean visible = (target == RectTarget.AS ? isNeedShowASRectLine : isNeedShowXCRectLine);
        // A rectangle shows only when its flag is set and its coordinates are ordered. A cleared
        // rectangle (all zeros) stays hidden through its flag, not its shape.
        return visible && rect.right >= rect.left && rect.bottom >= rect.top;
    }

    private ResizeHandle hitTestHandle(int viewX,
                                       int viewY,
                                       double widthRatio,
                                       double heightRatio,
                                       @NotNull Insets rect) {
        // 计算矩形四条边在视图中的位置
        int left = (int) Math.round(rect.left * widthRatio);
        int top = (int) Math.round(rect.top * heightRatio);
        // The rectangle is stored as inclusive pixel indices, so the right and bottom edges sit
        // one pixel further out in view space. With left=10, right=19 and widthRatio 2.0, the view
        // edges fall at 20 and 40, the full width of ten pixels.
        int right = (int) Math.round((rect.right + 1) * widthRatio);
        int bottom = (int) Math.round((rect.bottom + 1) * heightRatio);
        int cx = (left + right) / 2;
        int cy = (top + bottom) / 2;
        int hs = 9;
        // 靠近左上角则判断为左上方
        if (Math.abs(viewX - left) <= hs && Math.abs(viewY - top) <= hs) return ResizeHandle.NW;
        // 靠近右上角则判断为右上方
        if (Math.abs(viewX - right) <= hs && Math.abs(viewY - top) <= hs) return ResizeHandle.NE;
        // 靠近左下角则判断为左下方
        if (Math.abs(viewX - left) <= hs && Math.abs(viewY - bottom) <= hs) return ResizeHandle.SW;
        // 靠近右下角则判断为右下方
        if (Math.abs(viewX - right) <= hs && Math.abs(viewY - bottom) <= hs) return ResizeHandle.SE;
        // 靠近四条边的中点
        if (Math.abs(viewX - cx) <= hs && Math.abs(viewY - top) <= hs) return ResizeHandle.N;
        if (Math.abs(viewX - cx) <= hs && Math.abs(viewY - bottom) <= hs) return ResizeHandle.S;
        if (Math.abs(viewX - left) <= hs && Math.abs(viewY - cy) <= hs) return ResizeHandle.W;
        if (Math.abs(viewX - right) <= hs && Math.abs(viewY - cy) <= hs) return ResizeHandle.E;
        // 都不是则返回空
        return ResizeHandle.NONE;
    }

    private Cursor cursorForHandle(@NotNull ResizeHandle handle) {
        // 根据调节点返回光标形状
        switch (handle) {
            case NW -> {
                return Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
            }
            case NE -> {
                return Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
            }
            case SW -> {
                return Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
            }
            case SE -> {
                return Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
            }
            case N -> {
                return Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
            }
            case S -> {
                return Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
            }
            case W -> {
                return Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
            }
            case E -> {
                return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
            }
            default -> {
                return Cursor.getDefaultCursor();
            }
        }
    }

    private void drawResizeHandles(@NotNull Graphics g,
                                   @NotNull Insets rect,
                                   @NotNull Color fill,
                                   @NotNull Color stroke,
                                   double widthRatio,
                                   double heightRatio) {
        // 绘制矩形四角及四边中点的调节点
        int left = (int) Math.round(rect.left * widthRatio);
        int top = (int) Math.round(rect.top * heightRatio);
        int right = (int) Math.round((rect.right + 1) * widthRatio);
        int bottom = (int) Math.round((rect.bottom + 1) * heightRatio);
        int cx = (left + right) / 2;
        int cy = (top + bottom) / 2;
        int half = 5;
        int[] xs = {left, right, left, right, cx, cx, left, right};
        int[] ys = {top, top, bottom, bottom, top, bottom, cy, cy};
        // All fills are drawn before any outline, so every 10x10 handle square has its border
        // painted on top. The arrays list NW, NE, SW, SE, N, S, W, E.
        g.setColor(fill);
        for (int i = 0; i < xs.length; i++) {
            int x0 = xs[i] - half;
            int y0 = ys[i] - half;
            g.fillRect(x0, y0, half * 2, half * 2);
        }
        g.setColor(stroke);
        for (int i = 0; i < xs.length; i++) {
            int x0 = xs[i] - half;
            int y0 = ys[i] - half;
            g.drawRect(x0, y0, half * 2, half * 2);
        }
    }

    @SuppressWarnings("all")
    private boolean updateResizeCursor(@NotNull MouseEvent e, double widthRatio, double heightRatio) {
        ResizeHandle handle = ResizeHandle.NONE;
        // Uses the same modifier rules as startResizeIfNeed: no modifier hovers AS handles,
        // control or alt without shift hovers XC handles, and shift shows the default cursor. This
        // keeps the cursor in step with what a press would grab.
        if (!e.isShiftDown() && !e.isControlDown() && !e.isAltDown() && isRectVisible(RectTarget.AS)) {
            handle = hitTestHandle(e.getX(), e.getY(), widthRatio, heightRatio, insetsRectAS);
        }
        else if ((e.isControlDown() || e.isAltDown()) && !e.isShiftDown() && isRectVisible(RectTarget.XC)) {
            handle = hitTestHandle(e.getX(), e.getY(), widthRatio, heightRatio, insetsRectXC);
        }
        e.getComponent().setCursor(cursorForHandle(handle));
        return handle != ResizeHandle.NONE;
    }

    private void startResizeIfNeed(@NotNull MouseEvent e, double widthRatio, double heightRatio) {

        // Clear any earlier resize first, so a press that misses every handle leaves no stale
        // target for interceptLeftMouseDrag.
        activeResizeTarget = RectTarget.NONE;
        activeResizeHandle = ResizeHandle.NONE;
        // Shift with the left button draws a new AS rectangle, so it never grabs a handle.
        if (!SwingUtilities.isLeftMouseButton(e) || e.isShiftDown()) {
            return;
        }
        if (!e.isControlDown() && !e.isAltDown() && isRectVisible(RectTarget.AS)) {
            ResizeHandle h = hitTestHandle(e.getX(), e.getY(), widthRatio, heightRatio, insetsRectAS);
            if (h != ResizeHandle.NONE) {
                activeResizeTarget = RectTarget.AS;
                activeResizeHandle = h;
            }
        }
        else if ((e.isControlDown() || e.isAltDown()) && isRectVisible(RectTarget.XC)) {
            ResizeHandle h = hitTestHandle(e.getX(), e.getY(), widthRatio, heightRatio, insetsRectXC);
            if (h != ResizeHandle.NONE) {
                activeResizeTarget = RectTarget.XC;
                activeResizeHandle = h;
            }
        }
        if (activeResizeTarget != RectTarget.NONE) {
            Insets src = activeResizeTarget == RectTarget.AS ? insetsRectAS : insetsRectXC;
            // Copy the insets rather than keep a reference, because applyResizedRect rewrites
            // insetsRectAS or insetsRectXC in place on every drag step. Each step must start from
            // the geometry at press time.
            activeResizeStartInsets =
                    new Insets(src.top, src.left, src.bottom, src.right);
            Point p = toImagePoint(e, widthRatio, heightRatio);
            if (p != null) {
                activeResizeStartPoint.setLocation(p);
            }
            // Marking the press as a drag stops the matching release from being dispatched to Lua
            // as a canvas click.
            isMouseDragged = true;
        }
    }

    private void applyResizedRect(@NotNull RectTarget target,
                                  int imgX0,
                                  int imgY0,
                                  int imgX1,
                                  int imgY1) {

        _1FCPScrollImagePanel imageScroll = tabbedImageScrollPane.getSelectedImageScroll();
        BufferedImage bi = imageScroll.getBufferedImage();
        // Each coordinate passes through clamp with the bounds 0 and the image's last pixel index
        // before use.
        imgX0 = clamp(imgX0, 0, bi.getWidth() - 1);
        imgX1 = clamp(imgX1, 0, bi.getWidth() - 1);
        imgY0 = clamp(imgY0, 0, bi.getHeight() - 1);
        imgY1 = clamp(imgY1, 0, bi.getHeight() - 1);
        // Order the corners after bounding them, so dragging a handle past the opposite edge flips
        // the rectangle instead of giving right < left. Dragging W from x=30 to x=50 with right=40
        // yields left=40, right=50.
        int sx = Math.min(imgX0, imgX1);
        int ex = Math.max(imgX0, imgX1);
        int sy = Math.min(imgY0, imgY1);
        int ey = Math.max(imgY0, imgY1);
        Insets dst = target == RectTarget.AS ? insetsRectAS : insetsRectXC;
        dst.set(sy, sx, ey, ex);
        JSpinner[] spinners = target == RectTarget.AS ? spinnerAS : spinnerXC;
        // Spinner order is start x, start y, end x, end y.
        spinners[0].setValue(sx);
        spinners[1].setValue(sy);
        spinners[2].setValue(ex);
        spinners[3].setValue(ey);
        if (target == RectTarget.AS) {
            isNeedShowASRectLine = true;
            pickerStateChanged();
        }
        else {
            isNeedShowXCRectLine = true;
            pickerStateChanged();
        }
        imageScroll.getImageView().repaint();
    }

    @SuppressWarnings("all")
    private void performResize(@NotNull MouseEvent e, double widthRatio, double heightRatio) {

        if (activeResizeTarget == RectTarget.NONE || activeResizeHandle == ResizeHandle.NONE) {
            return;
        }
        Point p = toImagePoint(e, widthRatio, heightRatio);
        if (p == null) return;
        int imgX0 = activeResizeStartInsets.left;
        int imgY0 = activeResizeStartInsets.top;
        int imgX1 = activeResizeStartInsets.right;
        int imgY1 = activeResizeStartInsets.bottom;
        // Only the edges owned by the handle follow the pointer. The rest keep their press-time
        // values.
        switch (activeResizeHandle) {
            case NW -> {
                imgX0 = p.x;
                imgY0 = p.y;
            }
            case NE -> {
                imgX1 = p.x;
                imgY0 = p.y;
            }
            case SW -> {
                imgX0 = p.x;
                imgY1 = p.y;
            }
            case SE -> {
                imgX1 = p.x;
                imgY1 = p.y;
            }
            case N -> imgY0 = p.y;
            case S -> imgY1 = p.y;
            case W -> imgX0 = p.x;
            case E -> imgX1 = p.x;
            default -> {
            }
        }
        applyResizedRect(activeResizeTarget, imgX0, imgY0, imgX1, imgY1);
        isMouseDragged = true;
    }

    /**
     * Returns true only while a resize begun at press is in progress. Each call applies one resize
     * step.
     */
    public boolean interceptLeftMouseDrag(@NotNull MouseEvent e,
                                          @NotNull Point dragStart,
                                          double widthRatio,
                                          double heightRatio) {

        if (activeResizeTarget != RectTarget.NONE) {
            performResize(e, widthRatio, heightRatio);
            return true;
        }
        return false;
    }

    private void mousePressed(@NotNull MouseEvent e,
                              @NotNull Point dragStart,
                              double widthRatio,
                              double heightRatio) {

        Point px = toImagePoint(e, widthRatio, heightRatio);
        // Stored in tenths of a second for the click test in mouseReleased.
        lastMouseDownTime = System.currentTimeMillis() / 100;
        isMouseDragged = false;
        if (px != null) {
            // Kept in image coordinates and left unchanged when the press is outside the image.
            lastDragPoint.move(px.x, px.y);
        }
        startResizeIfNeed(e, widthRatio, heightRatio);

    }

    /**
     * @param apx 提供的预计算pixel值，如果没有会自动计算色彩值
     */
    public void onMouseTrack(@NotNull MouseEvent e, @Nullable PosColor apx) {

        _1FCPScrollImagePanel imageScroll = tabbedImageScrollPane.getSelectedImageScroll();
        // Focus moves to the image view on every track, so the view receives key events while the
        // pointer is over it.
        imageScroll.getImageView().requestFocusInWindow();

        int x = e.getX();
        int y = e.getY();
        PosColor px = apx != null ? apx : getPixel(x, y);
        // 当返回的坐标对象与当前跟踪坐标对象不同时，派发事件通知Lua
        if (px != null && px != currentMousePos) {
            currentMousePos.setXYRGB(px.getX(), px.getY(), px.getRGB());

            // Lua errors are caught and shown in a dialog, so a failing script callback does not
            // escape the mouse event handler.
            try {
                Globals _G = theLuaState;
                LuaValue onMouseTrack;
                onMouseTrack = _G.get("package").get("1func").get("callbacks").get("onMouseTrack");
                if (onMouseTrack == null) {
                    dialogErr("No such function 'onMouseTrack'.");
                }
                else onMouseTrack.call(CoerceJavaToLua.coerce(e));
            }
            catch (Exception ee) {
                ee.printStackTrace();
                dialogErr("package['1func'].callbacks.onMouseTrack error.\n" +
                                  ee.getLocalizedMessage());
            }

        }
        // The loupe is updated even when no pixel lies under the pointer (px is null).
        zoomPanel.track(e.getPoint(), px);
    }

    @SuppressWarnings("unused")
    private void mouseMoved(@NotNull MouseEvent e,
                            @NotNull Point dragStart,
                            double widthRatio,
                            double heightRatio) {

        // 更新调节光标并跟踪指针
        updateResizeCursor(e, widthRatio, heightRatio);
        // One flagged move is swallowed, but the resize cursor above is still updated for it.
        if (ignoresNextMouseMove) {
            ignoresNextMouseMove = false;
        }
        else onMouseTrack(e, null);
    }

    @SuppressWarnings("unused")
    private void mouseEntered(@NotNull MouseEvent e,
                              @NotNull Point dragStart,
                              double widthRatio,
                              double heightRatio) {
        // 指针进入 只触发不处理
    }

    @SuppressWarnings("unused")
    private void mouseClicked(@NotNull MouseEvent e,
                              @NotNull Point dragStart,
                              double widthRatio,
                              double heightRatio) {
        // 指针点击 只触发不处理
    }

    private void mouseWheelMoved(@NotNull MouseWheelEvent e,
                                 @NotNull Point dragStart,
                                 double widthRatio,
                                 double heightRatio) {

        // With no tabs there is no selected image to zoom.
        if (tabbedImageScrollPane.getTabCount() <= 0) return;
        tabbedImageScrollPane.getSelectedImageScroll().zoomByWheel(e);
        tabbedImageScrollPane.getParent().repaint();
        refreshImageStatusRightTips();
    }

    private void mouseReleased(@NotNull MouseEvent e,
                               @NotNull Point dragStart,
                               double widthRatio,
                               double heightRatio) {

        int sx = dragStart.x;
        int sy = dragStart.y;
        Point startImg = toImagePoint(sx, sy, widthRatio, heightRatio);
        Point endImg = toImagePoint(e, widthRatio, heightRatio);
        // Any release ends a resize, whichever button or modifiers are held.
        if (activeResizeTarget != RectTarget.NONE) {
            activeResizeTarget = RectTarget.NONE;
            activeResizeHandle = ResizeHandle.NONE;
        }
        if (SwingUtilities.isLeftMouseButton(e)) {
            boolean onlyShiftDown = e.isShiftDown() && !e.isControlDown() && !e.isAltDown();
            if (onlyShiftDown) {
                // A shift-click without movement (same image pixel at press and release) clears
                // the AS rectangle. Returning here also means no click is sent to Lua.
                if (startImg != null && endImg != null && startImg.equals(endImg)) {
                    isNeedShowASRectLine = false;
                    pickerStateChanged();
                    insetsRectAS.set(0, 0, 0, 0);
                    spinnerAS[0].setValue(0);
                    spinnerAS[1].setValue(0);
                    spinnerAS[2].setValue(0);
                    spinnerAS[3].setValue(0);
                    repaint();
                    return;
                }
            }
            else {
                boolean onlyControlOrAltDown = !e.isShiftDown() && (e.isControlDown() || e.isAltDown());
                // A control- or alt-click without movement clears the XC rectangle in the same
                // way.
                if (onlyControlOrAltDown && startImg != null && endImg != null && startImg.equals(endImg)) {
                    isNeedShowXCRectLine = false;
                    pickerStateChanged();
                    insetsRectXC.set(0, 0, 0, 0);
                    spinnerXC[0].setValue(0);
                    spinnerXC[1].setValue(0);
                    spinnerXC[2].setValue(0);
                    spinnerXC[3].setValue(0);
                    repaint();
                    return;
                }
            }
        }

        // Times are kept in tenths of a second. A press at 12345 ms (tick 123) and a release at
        // 12590 ms (tick 125) count as a click; a release at 12600 ms (tick 126) does not. The
        // pointer must also not have moved in view coordinates.
        long nowTime = System.currentTimeMillis() / 100;
        if (!isMouseDragged && nowTime - lastMouseDownTime < 3 && sx == e.getX() && sy == e.getY()) {
            dispatchCanvasClick(e);
        }
    }

    private void dispatchCanvasClick(MouseEvent e) {
        // 收到画布上的点击事件，回调给lua处理
        try {
            // Looks up package['1func'].callbacks.onMouseClicked on each click. Any failure in the
            // lookup or the call ends in an error dialog.
            LuaValue callback = theLuaState.get("package")
                    .get("1func")
                    .get("callbacks")
                    .get("onMouseClicked");
            callback.call(CoerceJavaToLua.coerce(e));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            dialogErr("package['1func'].callbacks.onMouseClicked error.\n" +
                              ex.getLocalizedMessage());
        }
    }

    @SuppressWarnings("unused")
    private void mouseExited(@NotNull MouseEvent e,
                             @NotNull Point dragStart,
                             double widthRatio,
                             double heightRatio) {
        // 指针离开 只触发不处理
    }

    @SuppressWarnings("unused")
    private void keyTyped(@NotNull KeyEvent e,
                          double widthRatio,
                          double heightRatio) {
        // 键盘输入事件 只触发不处理
    }

    private void keyPressed(@NotNull KeyEvent e,
                            double widthRatio,
                            double heightRatio) {

        try {
            Globals _G = theLuaState;
            LuaValue onKeyPressed;
            onKeyPressed = _G.get("package").get("1func").get("callbacks").get("onKeyPressed");
            if (onKeyPressed == null) {
                dialogErr("No such function 'onKeyPressed'.");
            }
            else onKeyPressed.call(CoerceJavaToLua.coerce(e), CoerceJavaToLua.coerce(isMac));
        }
        catch (Exception ee) {
            ee.printStackTrace();
            dialogErr("package['1func'].callbacks.onKeyPressed error.\n" +
                              ee.getLocalizedMessage());
        }

        // Repaint after the callback so changes made by the Lua script become visible.
        if (tabbedImageScrollPane.getTabCount() > 0) tabbedImageScrollPane
                .getSelectedImageScroll()
                .getImageView()
                .repaint();
    }

    private void keyReleased(@NotNull KeyEvent e,
                             double widthRatio,
                             double heightRatio) {

        try {
            Globals _G = theLuaState;
            LuaValue onKeyReleased;
            onKeyReleased = _G.get("package").get("1func").get("callbacks").get("onKeyReleased");
            if (onKeyReleased == null) {
                dialogErr("No such function 'onKeyReleased'.");
            }
            else onKeyReleased.call(CoerceJavaToLua.coerce(e));
        }
        catch (Exception ee) {
            ee.printStackTrace();
            dialogErr("package['1func'].callbacks.onKeyReleased error.\n" +
                              ee.getLocalizedMessage());
        }
    }

    public void imageTurnLeft() {
        if (tabbedImageScrollPane.getTabCount() > 0) {
            tabbedImageScrollPane.getSelectedImageScroll().imageTurnLeft();
        }
    }

    public void imageTurnRight() {
        if (tabbedImageScrollPane.getTabCount() > 0) {
            tabbedImageScrollPane.getSelectedImageScroll().imageTurnRight();
        }
    }

    @Nullable
    public Point getImagePanelOffset() {
        if (tabbedImageScrollPane.getTabCount() > 0) {
            return tabbedImageScrollPane.getSelectedImageScroll().getImageView().getLocationOnScreen();
        }
        else return null;
    }

    @Nullable
    public PosColor getColor(int x, int y) {
        if (tabbedImageScrollPane.getTabCount() > 0) {
            return tabbedImageScrollPane.getSelectedImageScroll().getColor(x, y);
        }
        else return null;
    }

    @Nullable
    public PosColor getPixel(int x, int y) {
        if (tabbedImageScrollPane.getTabCount() > 0) {
            return tabbedImageScrollPane.getSelectedImageScroll().getPixel(x, y);
        }
        else return null;
    }
}
