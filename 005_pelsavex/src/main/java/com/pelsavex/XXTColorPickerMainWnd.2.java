package com.pelsavex;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.font.GlyphVector;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;
import javax.swing.text.Document;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

public class XXTColorPickerMainWnd extends JFrame {
    private JToggleButton[] markButtons = new JToggleButton[11];
    private JTextField[] textFields = new JTextField[10];
    private JLabel[] colorLabels = new JLabel[10];
    private PosColor[] colorRegisters = new PosColor[10];
    private final boolean[] clearedColorLabels = new boolean[10];
    private LuaValue pickerLuaSession = LuaValue.NIL;
    private boolean pickerSessionReady;
    private boolean restoringPickerState;
    private _1FCPSessionStore.PickerState observedPickerState;
    private JTable resultsTable;
    private JTable extraPosColorsTable;
    private Vector<PosColor> extraColorRegisters = new Vector<>();
    private Vector<String> extraColorRegistersString = new Vector<>();
    private JComboBox customFormatChooser = new JComboBox<>();
    private JSpinner[] spinnerAS = new JSpinner[4];
    private Insets insetsRectAS = JBInsets.create(new Insets(0, 0, 0, 0));
    private JSpinner[] spinnerXC = new JSpinner[4];
    private Insets insetsRectXC = JBInsets.create(new Insets(0, 0, 0, 0));
    private Globals theLuaState;

    private boolean isNeedShowASRectLine = false;
    private boolean isNeedShowXCRectLine = false;

    private final Point dragEndPoint = new Point(0,0);
    private final Point lastDragPoint = new Point(0,0);

    public static String lafColor = null;

    _1FCPSessionStore.PickerState capturePickerState() {
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new IllegalStateException("Picker capture requires the EDT");
        }
        _1FCPSessionStore.PickerState state = new _1FCPSessionStore.PickerState();
        // The ten fixed registers come first, followed by the extra registers in table order.
        // restorePickerState relies on this order.
        for (int i = 0; i < 10 + extraColorRegisters.size(); i++) {
            PosColor color = i < 10 ? colorRegisters[i] : extraColorRegisters.get(i - 10);
            _1FCPSessionStore.PickedColor saved = new _1FCPSessionStore.PickedColor();
            saved.undefined = color.isUndef();
            saved.x = color.getX();
            saved.y = color.getY();
            saved.rgb = color.getRGB();
            if (i < 10) {
                saved.text = textFields[i].getText();
                saved.swatch = clearedColorLabels[i]
                        ? null : Integer.valueOf(colorLabels[i].getBackground().getRGB() & 0x00ffffff);
            } else {
                saved.text = getExtraPosColorsRegisterText(i - 10);
            }
            state.colors.add(saved);
        }
        for (int i = 0; i < markButtons.length; i++) {
            state.marks[i] = markButtons[i].isSelected();
        }
        for (int i = 0; i < 4; i++) {
            state.rectAS[i] = (Integer) spinnerAS[i].getValue();
            state.rectXC[i] = (Integer) spinnerXC[i].getValue();
        }
        state.showAS = isNeedShowASRectLine;
        state.showXC = isNeedShowXCRectLine;
        LuaValue formats = theLuaState.get("package").get("1func").get("customformats");
        int selectedFormat = customFormatChooser.getSelectedIndex();
        if (selectedFormat >= 0) {
            // Lua arrays are 1-based, so combo index 0 reads customformats[1]. The combo items are
            // assumed to be in the same order as that array.
            state.formatModule = formats.get(selectedFormat + 1).get("__module_name").optjstring(null);
        }
        LuaValue lastPick = pickerLuaSession.get("lastPick");
        // checkint throws if lastPick holds a non-integer value; nil becomes null.
        state.lastPick = lastPick.isnil() ? null : lastPick.checkint();
        TableModel results = resultsTable.getModel();
        for (int column = 0; column < results.getColumnCount(); column++) {
            state.resultColumns.add(results.getColumnName(column));
        }
        for (int row = 0; row < results.getRowCount(); row++) {
            List<String> cells = new ArrayList<>();
            for (int column = 0; column < results.getColumnCount(); column++) {
                cells.add(Objects.toString(results.getValueAt(row, column), ""));
            }
            state.resultRows.add(cells);
        }
        return state;
    }

    @Nullable
    String restorePickerState(_1FCPSessionStore.PickerState state) {
        if (!SwingUtilities.isEventDispatchThread()) {
            throw new IllegalStateException("Picker restore requires the EDT");
        }
        String warning = null;
        // Set while restoring and cleared in finally, so a failing Lua restore call cannot leave
        // the flag stuck on.
        restoringPickerState = true;
        try {
            if (state.formatModule != null) {
                LuaValue formats = theLuaState.get("package").get("1func").get("customformats");
                int found = -1;
                for (int i = 0; i < customFormatChooser.getItemCount(); i++) {
                    if (state.formatModule.equals(formats.get(i + 1).get("__module_name").optjstring(null))) {
                        found = i;
                        break;
                    }
                }
                if (found >= 0) {
                    customFormatChooser.setSelectedIndex(found);
                } else {
                    // The current selection is kept and the caller gets a warning instead of an
                    // exception.
                    warning = _1FCPUtils._LANG("SessionPickerFormatMissing");
                }
            }
            // Extras are rebuilt from scratch, so a restore replaces the list rather than
            // appending to it.
            extraColorRegisters.clear();
            extraColorRegistersString.clear();
            for (int i = 0; i < state.colors.size(); i++) {
                _1FCPSessionStore.PickedColor saved = state.colors.get(i);
                if (i < 10) {
                    // An undefined register is written back as -1 for x, y and rgb.
                    colorRegisters[i].setXYRGB(saved.undefined ? -1 : saved.x, saved.undefined ? -1 : saved.y,
                            saved.undefined ? -1 : saved.rgb);
                    textFields[i].setText(saved.text);
                    // Slot index 9 holds register 0. Registers are numbered 1..9 and then 0, the
                    // same mapping paintComponent uses.
                    int register = i == 9 ? 0 : i + 1;
                    if (saved.swatch == null) {
                        clearColorLabelColor(register);
                    } else {
                        setColorLabelColor(register, saved.swatch);
                    }
                } else {
                    extraColorRegisters.add(saved.undefined ? new PosColor(-1, -1, -1)
                            : new PosColor(saved.x, saved.y, saved.rgb));
                    extraColorRegistersString.add(saved.text);
                }
            }
            // The table must be refreshed after both vectors are rebuilt, or it shows stale rows.
            refreshExtraPosColorsTable(extraPosColorsTable);
            for (int i = 0; i < markButtons.length; i++) {
                markButtons[i].setSelected(state.marks[i]);
            }
            for (int i = 0; i < 4; i++) {
                spinnerAS[i].setValue(state.rectAS[i]);
                spinnerXC[i].setValue(state.rectXC[i]);
            }
            isNeedShowASRectLine = state.showAS;
            isNeedShowXCRectLine = state.showXC;
            // Results are passed to Lua as {header = {...}, data = {{...}, ...}}, all 1-based.
            LuaTable results = new LuaTable();
            LuaTable columns = new LuaTable();
            LuaTable rows = new LuaTable();
            for (int i = 0; i < state.resultColumns.size(); i++) {
                columns.set(i + 1, state.resultColumns.get(i));
            }
            for (int i = 0; i < state.resultRows.size(); i++) {
                LuaTable row = new LuaTable();
                for (int j = 0; j < state.resultRows.get(i).size(); j++) {
                    row.set(j + 1, state.resultRows.get(i).get(j));
                }
                rows.set(i + 1, row);
            }
            results.set("header", columns);
            results.set("data", rows);
            pickerLuaSession.get("restore").call(state.lastPick == null ? LuaValue.NIL : LuaValue.valueOf(state.lastPick.intValue()), results);
            repaint();
        } finally {
            restoringPickerState = false;
        }
        // Re-baseline only after a successful restore, so the restored values become the observed
        // state. If the restore throws, this line is never reached.
        observedPickerState = capturePickerState();
        return warning;
    }

    private void installPickerSessionListeners() {
        List<Runnable> removeListeners = new ArrayList<>();
        DocumentListener textListener = new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                pickerStateChanged();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                pickerStateChanged();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                pickerStateChanged();
            }
        };
        for (JTextField field : textFields) {
            field.getDocument().addDocumentListener(textListener);
            // A JTextField can have its document replaced, so the listener moves from the old
            // document to the new one.
            PropertyChangeListener documentListener = e -> {
                ((Document) e.getOldValue()).removeDocumentListener(textListener);
                ((Document) e.getNewValue()).addDocumentListener(textListener);
                pickerStateChanged();
            };
            field.addPropertyChangeListener("document", documentListener);
            removeListeners.add(() -> {
                field.getDocument().removeDocumentListener(textListener);
                field.removePropertyChangeListener("document", documentListener);
            });
        }
        ItemListener itemListener = e -> pickerStateChanged();
        for (JToggleButton button : markButtons) {
            button.addItemListener(itemListener);
            removeListeners.add(() -> button.removeItemListener(itemListener));
        }
        customFormatChooser.addItemListener(itemListener);
        ChangeListener positionListener = e -> pickerStateChanged();
        for (JSpinner[] spinners : new JSpinner[][]{spinnerAS, spinnerXC}) {
            for (JSpinner spinner : spinners) {
                spinner.addChangeListener(positionListener);
                removeListeners.add(() -> spinner.removeChangeListener(positionListener));
            }
        }
        TableModelListener tableListener = e -> pickerStateChanged();
        resultsTable.getModel().addTableModelListener(tableListener);
        // Likewise, the table listener follows a replaced model.
        PropertyChangeListener modelListener = e -> {
            ((TableModel) e.getOldValue()).removeTableModelListener(tableListener);
            ((TableModel) e.getNewValue()).addTableModelListener(tableListener);
            pickerStateChanged();
        };
        resultsTable.addPropertyChangeListener("model", modelListener);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(final WindowEvent e) {
                pickerSessionReady = false;
                removeListeners.forEach(Runnable::run);
                removeListeners.clear();
                // The combo and table listeners are not in removeListeners, so they are removed
                // here explicitly.
                customFormatChooser.removeItemListener(itemListener);
                resultsTable.getModel().removeTableModelListener(tableListener);
                resultsTable.removePropertyChangeListener("model", modelListener);
            }
        });
        // The baseline is captured before the ready flag is set.
        observedPickerState = capturePickerState();
        pickerSessionReady = true;
    }

    private boolean isMenuDown(KeyEvent e) {
        // The menu shortcut mask is Ctrl on most platforms and Cmd on macOS.
        return (e.getModifiers() & getToolkit().getMenuShortcutKeyMask()) != 0;
    }

    private int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    @Nullable
    private Point toImagePoint(int viewX, int viewY, double widthScale, double heightScale) {
        // Returns null when no image tab is open.
        if (tabbedImageScrollPane.getTabCount() <= 0)
            return null;
        BufferedImage bi = tabbedImageScrollPane.getSelectedImageScroll().getBufferedImage();
        // View pixels are divided by the zoom scale and rounded, then clamped into the image. For
        // example, viewX 25 at scale 2.0 gives 12.5, which rounds to 13. A view point past the
        // edge maps to width-1.
        int ix = (int) Math.round(viewX / widthScale);
        int iy = (int) Math.round(viewY / heightScale);
        ix = clamp(ix, 0, bi.getWidth() - 1);
        iy = clamp(iy, 0, bi.getHeight() - 1);
        return new Point(ix, iy);
    }

    @Nullable
    private Point toImagePoint(@NotNull MouseEvent e, double widthScale, double heightScale) {
        return toImagePoint(e.getX(), e.getY(), widthScale, heightScale);
    }

    private static final Color POINT_MARK_DARK;
    private static final Color POINT_MARK_LIGHT;
    private static final Color COLOR_AS_HANDLE_FILL;
    private static final Color COLOR_AS_HANDLE_STROKE;
    private static final Color COLOR_XC_HANDLE_FILL;
    private static final Color COLOR_XC_HANDLE_STROKE;

    private final class PointMarkOverlay extends JPanel {
        private final int radius = JBUI.scale(8);
        private final BasicStroke outline = new BasicStroke(JBUI.scale(1));
        private final Font[] numberFonts;

        PointMarkOverlay() {
            super(null);
            setOpaque(false);
            Font font = UIManager.getFont("Label.font").deriveFont(Font.BOLD);
            numberFonts = new Font[] {
                    font.deriveFont(JBUI.scale(10.5f)),
                    font.deriveFont(JBUI.scale(8f)),
                    font.deriveFont(JBUI.scale(6f)),
            };
        }

        @Override
        public boolean contains(int x, int y) {
            // Never claims a point, so mouse events pass through the overlay to the image below.
            return false;
        }

        @Override
        protected void paintComponent(Graphics graphics) {
            _1FCPScrollImagePanel canvas = (_1FCPScrollImagePanel) tabbedImageScrollPane.getSelectedComponent();
            // Mark button 10 is the master switch; with it off, no marks are drawn.
            if (canvas == null || !isMarkSelected(10)) {
                return;
            }

            JViewport viewport = canvas.getViewport();
            Rectangle visible = SwingUtilities.convertRectangle(viewport.getParent(), viewport.getBounds(), this);
            Point origin = SwingUtilities.convertPoint(canvas.getImageView(), 0, 0, this);
            BufferedImage image = canvas.getBufferedImage();
            double sx = canvas.getWidthScale();
            double sy = canvas.getHeightScale();
            Color fill = "dark".equals(lafColor) ? POINT_MARK_DARK : POINT_MARK_LIGHT;

            Graphics2D g = (Graphics2D) graphics.create();
            try {
                // Clip to the viewport's visible area in overlay coordinates, then move the origin
                // to the image corner so that pixel*scale is a drawing position.
                g.clip(visible);
                g.translate(origin.x, origin.y);
                Rectangle clip = g.getClipBounds();
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
                g.setStroke(outline);
                // Culling radius includes half the stroke width, so a partly visible outline still
                // gets drawn.
                double outer = radius + outline.getLineWidth() / 2f;

                int count = colorRegisters.length + extraColorRegisters.size();
                for (int slot = 1; slot <= count; slot++) {
                    int number = slot == 10 ? 0 : slot;
                    // Extra registers, slot 11 and up, are always drawn. The first ten are drawn
                    // only when their own mark button is selected.
                    if (slot > colorRegisters.length || isMarkSelected(number)) {
                        PosColor point = readColorRegister(number);
                        int x = point.getX();
                        int y = point.getY();
                        // Undefined registers (-1) and points outside the current image are
                        // skipped.
                        if (x < 0 || x >= image.getWidth() || y < 0 || y >= image.getHeight()) {
                            continue;
                        }
                        // The mark is centred on the middle of the pixel. For example, x=3 at
                        // scale 2 gives cx=7.0.
                        double cx = (x + 0.5) * sx;
                        double cy = (y + 0.5) * sy;
                        if (!clip.intersects(cx - outer, cy - outer, 2 * outer, 2 * outer)) {
                            continue;
                        }
                        drawMark(g, cx, cy, Integer.toString(number), fill);
                    }
                }
            } finally {
                g.dispose();
            }
        }

        private void drawMark(Graphics2D g, double cx, double cy, String label, Color fill) {
            Ellipse2D circle = new Ellipse2D.Double(cx - radius, cy - radius, 2 * radius, 2 * radius);
            g.setColor(fill);
            g.fill(circle);
            g.setColor(Color.WHITE);
            g.draw(circle);

            // Font size is chosen by digit count: 1 digit uses 10.5, 2 digits use 8, and 3 or more
            // use 6.
            Font font = numberFonts[Math.min(label.length(), numberFonts.length) - 1];
            GlyphVector digits = font.createGlyphVector(g.getFontRenderContext(), label);
            Rectangle2D ink = digits.getVisualBounds();
            // If the digits are still wider than the inner diameter, the font is scaled down
            // proportionally. With radius 8 and a 1-pixel stroke, the limit is 14.
            float maxWidth = 2f * (radius - outline.getLineWidth());
            if (ink.getWidth() > maxWidth) {
                font = font.deriveFont((float) (font.getSize2D() * maxWidth / ink.getWidth()));
                digits = font.createGlyphVector(g.getFontRenderContext(), label);
                ink = digits.getVisualBounds();
            }
            // The visual ink bounds are centred on the point, not the baseline, so the digits sit
            // in the middle of the circle.
            g.drawGlyphVector(digits, (float) (cx - ink.getCenterX()),
                    (float) (cy - ink.getCenterY()));
        }
    }

    /**
     * Writes spinners as left, top, right, bottom with left<=right and top<=bottom, whichever way
     * the drag went.
     */
    private void fixRectSpinners(JSpinner[] spinners, int oldX, int oldY, int newX, int newY) {
        int ex, ey, sx, sy, t;
        dragEndPoint.move(newX, newY);
        ex = dragEndPoint.x;
        ey = dragEndPoint.y;

        _1FCPScrollImagePanel imageScroll = (_1FCPScrollImagePanel)tabbedImageScrollPane.getSelectedComponent();
        BufferedImage bi = imageScroll.getBufferedImage();
        // The end point is capped at the last pixel before swapping. The start point is floored at
        // 0 after swapping.
        if (ex >= bi.getWidth()) {
            ex = bi.getWidth() - 1;
        }
        if (ey >= bi.getHeight()) {
            ey = bi.getHeight() - 1;
        }

        if (ex < oldX) {
            t = ex;
            ex = oldX;
            sx = t;
        } else {
            sx = oldX;
        }

        if (ey < oldY) {
            t = ey;
            ey = oldY;
            sy = t;
        } else {
            sy = oldY;
        }

        if (sx < 0) {
            sx = 0;
        }
        if (sy < 0) {
            sy = 0;
        }

        spinners[0].setValue(sx);
        spinners[1].setValue(sy);
        spinners[2].setValue(ex);
        spinners[3].setValue(ey);
    }

    private void moveRectSpinners(JSpinner[] spinners, int oldX, int oldY, int newX, int newY) {
        _1FCPScrollImagePanel imageScroll = (_1FCPScrollImagePanel)tabbedImageScrollPane.getSelectedComponent();
        BufferedImage bi = imageScroll.getBufferedImage();

        // (0,0) means no previous drag position yet: only remember the start point
        if (lastDragPoint.x == 0 && lastDragPoint.y == 0) {
            lastDragPoint.x = newX;
            lastDragPoint.y = newY;
        } else {
            int x0 = ((Integer)spinners[0].getValue()).intValue();
            int y0 = ((Integer)spinners[1].getValue()).intValue();
            int x1 = ((Integer)spinners[2].getValue()).intValue();
            int y1 = ((Integer)spinners[3].getValue()).intValue();
            int x = newX - lastDragPoint.x;
            int y = newY - lastDragPoint.y;

            x0 += x;
            x1 += x;
            y0 += y;
            y1 += y;
            boolean isRectInImage = x0 >= 0 && x1 < bi.getWidth() && y0 >= 0 && y1 < bi.getHeight();
            // A move that would push any edge outside the image is dropped as a whole. The drag
            // point still advances, so that delta is lost rather than applied later.
            if (isRectInImage) {
                spinners[0].setValue(x0);
                spinners[1].setValue(y0);
                spinners[2].setValue(x1);
                spinners[3].setValue(y1);
            }
            lastDragPoint.x = newX;
            lastDragPoint.y = newY;
        }
    }

    private void redrawImagePanel(@Nullable Graphics g, double widthScale, double heightScale) {
        if (g == null) {
            return;
        }
        int sx, sy, ex, ey;

        if (isNeedShowASRectLine) {
            // Insets hold inclusive pixel coordinates (left, top, right, bottom), not margins.
            sx = (int)Math.round(insetsRectAS.left * widthScale);
            sy = (int)Math.round(insetsRectAS.top * heightScale);
            // Adding 1 makes the box cover the whole last pixel. For example, left=2 and right=4
            // at scale 2 give x from 4 to 10.
            ex = (int)Math.round((insetsRectAS.right + 1) * widthScale);
            ey = (int)Math.round((insetsRectAS.bottom + 1) * heightScale);
            _1FCPDrawTools.drawBox(g, sx, sy, ex, ey);
            // Resize handles are drawn only for a non-empty rectangle.
            if (insetsRectAS.right >= insetsRectAS.left && insetsRectAS.bottom >= insetsRectAS.top) {
                drawResizeHandles(g, insetsRectAS,
                        COLOR_AS_HANDLE_FILL, COLOR_AS_HANDLE_STROKE, widthScale, heightScale);
            }
        }
        if (isNeedShowXCRectLine) {
            sx = (int)Math.round(insetsRectXC.left * widthScale);
            sy = (int)Math.round(insetsRectXC.top * heightScale);
            ex = (int)Math.round((insetsRectXC.right + 1) * widthScale);
            ey = (int)Math.round((insetsRectXC.bottom + 1) * heightScale);
            _1FCPDrawTools.drawBox(g, Color.BLACK, Color.YELLOW, sx, sy, ex, ey);
            if (insetsRectXC.right >= insetsRectXC.left && insetsRectXC.bottom >= insetsRectXC.top) {
                drawResizeHandles(g, insetsRectXC,
                        COLOR_XC_HANDLE_FILL, COLOR_XC_HANDLE_STROKE, widthScale, heightScale);
            }
        }
    }
}
