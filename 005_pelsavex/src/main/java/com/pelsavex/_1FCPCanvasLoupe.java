/*
 * Shows an enlarged view of the image pixels around the mouse in a corner of the canvas viewport,
 * and draws a small frame around the hovered pixel on the canvas itself. Both components sit on a
 * glass pane installed by wrap. The pointer reaches the loupe from two sources: a JLayer that
 * watches mouse events over the tabs, and track(), which the image view calls. setCanvas hooks the
 * viewport and image view, so scrolling or relayout also runs refresh. refresh picks the sampled
 * pixel, positions and sizes both components, and then paintComponent draws the sampled
 * neighbourhood.
 */
package com.pelsavex;

import com.intellij.util.ui.JBUI;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.LayerUI;

final class _1FCPCanvasLoupe extends JComponent {
    static final String VISIBLE_SETTING = "canvasLoupeVisible";
    static final String GRID_SETTING = "canvasLoupeGridVisible";

    /**
     * PIXELS is the side of the magnified square in image pixels. TARGET_CELL is the index of the
     * cell that holds the sampled pixel, so 9 pixels lie before it and 8 after. FRAME_INSET is how
     * far the pixel frame reaches outside the pixel it marks.
     */
    private static final int PIXELS = 18, TARGET_CELL = 9, FRAME_INSET = 2;
    private static final Color GRID = new Color(37, 47, 55, 56);
    private static final Color OUTLINE = new Color(34, 40, 49);
    private _1FCPScrollImagePanel canvas;
    private Point pointer;
    /**
     * sampleX and sampleY are the image coordinates at the loupe's centre, and cell is the
     * on-screen size of one magnified pixel. refresh sets all three and paintComponent reads them.
     */
    private int sampleX, sampleY, cell;
    private boolean loupeVisible = true;
    private boolean gridVisible = true;
    /**
     * Because contains returns false, this frame never takes mouse events, which pass through to
     * the canvas underneath.
     */
    private final JComponent canvasPixelFrame = new JComponent() {
        @Override
        public boolean contains(int x, int y) {
            return false;
        }

        @Override
        protected void paintComponent(Graphics graphics) {
            JViewport viewport = canvas.getViewport();
            // The frame lies on the glass pane, so it is clipped to the viewport's area, converted
            // into its own coordinates; otherwise its edges would show over scrollbars or
            // neighbouring components.
            Rectangle clip = SwingUtilities.convertRectangle(
                    viewport.getParent(), viewport.getBounds(), this);
            Graphics g = graphics.create();
            try {
                g.clipRect(clip.x, clip.y, clip.width, clip.height);
                drawPixelFrame(g, 0, 0, getWidth(), getHeight());
            } finally {
                g.dispose();
            }
        }
    };
    /**
     * Scrolling, or a resize or move of the image view, changes where the hovered pixel sits on
     * screen, so both components are placed again.
     */
    private final ChangeListener viewportChanged = e -> refresh(null);
    private final ComponentAdapter imageLayoutChanged = new ComponentAdapter() {
        @Override
        public void componentResized(ComponentEvent e) {
            refresh(null);
        }

        @Override
        public void componentMoved(ComponentEvent e) {
            refresh(null);
        }
    };

    _1FCPCanvasLoupe() {
        setVisible(false);
        setFocusable(false);
        canvasPixelFrame.setVisible(false);
        canvasPixelFrame.setFocusable(false);
    }

    /**
     * Hit tests never find the loupe, so clicks and moves under it reach the components below the
     * glass pane.
     */
    @Override
    public boolean contains(int x, int y) {
        return false;
    }

    JLayer<JComponent> wrap(JComponent tabs, JPanel glass) {
        JLayer<JComponent> layer = new JLayer<>(tabs, new LayerUI<JComponent>() {
            @Override
            public void eventDispatched(AWTEvent event, JLayer<? extends JComponent> source) {
                if (canvas == null || !(event instanceof MouseEvent)) return;
                MouseEvent mouse = (MouseEvent) event;
                int id = mouse.getID();
                if (id == MouseEvent.MOUSE_EXITED) {
                    pointer = null;
                } else if (id != MouseEvent.MOUSE_ENTERED && id != MouseEvent.MOUSE_DRAGGED) {
                    // moves over the image view itself are reported through track()
                    if (id != MouseEvent.MOUSE_MOVED || mouse.getComponent() == canvas.getImageView()) return;
                    // Moves over other components, such as scrollbars, are stored in viewport
                    // coordinates, so refresh can tell that they lie outside the viewport.
                    pointer = SwingUtilities.convertPoint(mouse.getComponent(), mouse.getPoint(), canvas.getViewport());
                } else {
                    // Enter and drag events are taken from any component, including the image
                    // view, so the loupe keeps following while a button is held.
                    pointer = SwingUtilities.convertPoint(mouse.getComponent(), mouse.getPoint(), canvas.getViewport());
                }
                refresh(null);
            }
        });
        // Without this mask the LayerUI would receive no mouse events at all.
        layer.setLayerEventMask(
                AWTEvent.MOUSE_MOTION_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
        layer.setGlassPane(glass);
        // refresh computes bounds relative to getParent(), the glass pane, so nothing can be
        // placed before wrap has run.
        glass.add(this);
        glass.add(canvasPixelFrame);
        glass.setVisible(true);
        return layer;
    }

    void setCanvas(_1FCPScrollImagePanel next) {
        if (canvas == next) return;
        if (canvas != null) {
            canvas.getViewport().removeChangeListener(viewportChanged);
            canvas.getImageView().removeComponentListener(imageLayoutChanged);
        }
        // The old pointer is in the previous viewport's coordinates, so it is dropped.
        canvas = next; pointer = null;
        if (next != null) {
            BufferedImage image = next.getBufferedImage();
            // Until a pointer arrives, the loupe shows the centre of the new image.
            sampleX = image.getWidth() / 2;
            sampleY = image.getHeight() / 2;
            next.getViewport().addChangeListener(viewportChanged);
            next.getImageView().addComponentListener(imageLayoutChanged);
            // The mouse may already be over the new canvas with no event to report it, so its
            // position is read once the queue has run. The guard skips this if the canvas changed
            // again or a real event has already set the pointer.
            SwingUtilities.invokeLater(() -> {
                if (canvas == next && pointer == null && next.isShowing()) {
                    pointer = next.getViewport().getMousePosition(true);
                    refresh(null);
                }
            });
        }
        refresh(null);
    }

    void track(Point inImageView, PosColor exactPixel) {
        if (canvas == null) return;
        // A pixel passed in by the caller skips the lookup in refresh.
        pointer = SwingUtilities.convertPoint(canvas.getImageView(), inImageView, canvas.getViewport());
        refresh(exactPixel);
    }

    void setDisplayOptions(boolean visible, boolean grid) {
        loupeVisible = visible; gridVisible = grid; refresh(null);
    }

    private void refresh(PosColor exactPixel) {
        if (canvas == null) {
            setVisible(false);
            canvasPixelFrame.setVisible(false);
            return;
        }
        JViewport viewport = canvas.getViewport();
        // Outside the viewport the frame is hidden, but the last sample stays, so the loupe keeps
        // showing it.
        boolean inside = pointer != null && viewport.contains(pointer);
        if (inside) {
            if (exactPixel == null) {
                Point view = SwingUtilities.convertPoint(viewport, pointer, canvas.getImageView());
                // When getPixel returns null, the sample and frame bounds stay unchanged and the
                // frame is hidden.
                exactPixel = canvas.getPixel(view.x, view.y);
            }
            if (exactPixel != null) {
                sampleX = exactPixel.getX(); sampleY = exactPixel.getY();
                BufferedImage image = canvas.getBufferedImage();
                Dimension displayed = canvas.getImageView().getPreferredSize();
                // Example: 100 image pixels shown as 250 gives pixel 3 an edge at (750+99)/100 = 8
                // and pixel 4 an edge at 10, so the frame is 2 wide before insets. Math.max keeps
                // it at least 1 when zoomed out and both edges round the same.
                int x = scaledPixelEdge(sampleX, displayed.width, image.getWidth());
                int y = scaledPixelEdge(sampleY, displayed.height, image.getHeight());
                int w = Math.max(1, scaledPixelEdge(sampleX + 1, displayed.width, image.getWidth()) - x);
                int h = Math.max(1, scaledPixelEdge(sampleY + 1, displayed.height, image.getHeight()) - y);
                Point origin = SwingUtilities.convertPoint(canvas.getImageView(), x, y, getParent());
                canvasPixelFrame.setBounds(
                        origin.x - FRAME_INSET, origin.y - FRAME_INSET,
                        w + FRAME_INSET * 2, h + FRAME_INSET * 2);
            }
        }
        canvasPixelFrame.setVisible(inside && exactPixel != null);
        // The canvas frame is updated even while the loupe itself is hidden.
        if (!loupeVisible) { setVisible(false); return; }
        int margin = JBUI.scale(8), clearance = JBUI.scale(12);
        int borders = 2 * JBUI.scale(2);
        int width = viewport.getWidth(), height = viewport.getHeight();
        // The loupe may take half the width, less margins and clearance, and the full height less
        // margins. At scale 1, a 400x300 viewport gives min(186, 284) = 186, so cell = min(8,
        // 182/18 = 10) = 8 and size = 148.
        int available = Math.min((width - 2 * margin - clearance) / 2, height - 2 * margin);
        cell = Math.max(1, Math.min(JBUI.scale(8), (available - borders) / PIXELS));
        int size = cell * PIXELS + borders;
        // Even at cell 1 the loupe needs 18 plus its borders, so very small viewports hide it.
        if (width < size || height < size) { setVisible(false); return; }
        // The margin shrinks so the loupe stays centred when the viewport is barely larger than
        // it.
        int left = Math.min(margin, (width - size) / 2);
        int top = Math.min(margin, (height - size) / 2);
        int right = width - size - left;
        // The loupe sits top-right unless the pointer is within clearance of that spot; then it
        // moves left. In the 400x300 case, right = 244, so it moves once x >= 232 and y < 168.
        boolean nearRight = inside && pointer.x >= right - clearance && pointer.y < top + size + clearance;
        Point origin = SwingUtilities.convertPoint(viewport, nearRight ? left : right, top, getParent());
        setBounds(origin.x, origin.y, size, size); setVisible(true); repaint();
    }

    // Display coordinate of an image pixel edge, rounded up.
    private static int scaledPixelEdge(int pixel, int displayed, int original) {
        // The long product avoids int overflow for large images or zoom levels.
        return (int) (((long) pixel * displayed + original - 1L) / original);
    }

    /**
     * The frame is a dark outer line around a white ring, so with an inset of 2 the white ring
     * borders the marked pixel directly.
     */
    private static void drawPixelFrame(Graphics g, int x, int y, int w, int h) {
        g.setColor(OUTLINE);
        g.drawRect(x, y, w - 1, h - 1);
        g.setColor(Color.WHITE);
        g.drawRect(x + 1, y + 1, w - 3, h - 3);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        if (canvas == null) return;
        BufferedImage image = canvas.getBufferedImage();
        // The window starts TARGET_CELL pixels before the clamped sample, and sx..ex cut it to the
        // image. For sampleX 3, left = -6, so the first 6 columns keep the background.
        int left = Math.min(sampleX, image.getWidth() - 1) - TARGET_CELL;
        int top = Math.min(sampleY, image.getHeight() - 1) - TARGET_CELL;
        int sx = Math.max(0, left), sy = Math.max(0, top);
        int ex = Math.min(image.getWidth(), left + PIXELS);
        int ey = Math.min(image.getHeight(), top + PIXELS);
        int border = JBUI.scale(2), size = cell * PIXELS;
        Graphics2D g = (Graphics2D) graphics.create();
        try {
            g.setColor(Color.WHITE); g.fillRoundRect(0, 0, getWidth(), getHeight(), 5, 5);
            g.setColor(OUTLINE); g.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 5, 5);
            g.translate(border, border); g.clipRect(0, 0, size, size);
            g.setColor(canvas.getImageView().getBackground()); g.fillRect(0, 0, size, size);
            // Nearest-neighbour keeps each magnified pixel a sharp square instead of a blur.
            g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
            if (sx < ex && sy < ey)
                g.drawImage(image, (sx - left) * cell, (sy - top) * cell,
                        (ex - left) * cell, (ey - top) * cell, sx, sy, ex, ey, null);
            if (gridVisible) {
                g.setColor(GRID);
                // Only the inner cell boundaries get lines; the clip and border already mark the
                // edges.
                for (int i = cell; i < size; i += cell) { g.drawLine(i, 0, i, size); g.drawLine(0, i, size, i); }
            }
            // The frame marks the TARGET_CELL cell with the same inset as the frame on the canvas.
            int origin = TARGET_CELL * cell - FRAME_INSET;
            drawPixelFrame(g, origin, origin, cell + FRAME_INSET * 2, cell + FRAME_INSET * 2);
        } finally { g.dispose(); }
    }

}
