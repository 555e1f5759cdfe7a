/*
 * Builds a settings dialog whose controls are filled from the config store when it is constructed
 * and written back only when Confirm passes validation. The constructor places every control into
 * the single GridBagLayout panel mp through helper methods, each using fixed GBC positions, then
 * wraps mp in a scroll pane, packs it, and calls loadSettings last so that stored values replace
 * the defaults set while building. The orientation and theme choices are groups of JToggleButtons
 * kept mutually exclusive by their own listeners, not by a ButtonGroup. The getters turn each
 * group's selection back into the int or string stored in config. Callers read the result through
 * isOK/isCancel and the public getters once the dialog is hidden.
 */
package com.pelsavex;

import com.intellij.util.ui.JBDimension;

import gridbag.GBC;

import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class _1FCPConfWnd extends JDialog {
    /**
     * The save toggle swaps between these two texts: the first while saving is on, the second
     * while it is off.
     */
    private static final String STR_SAVE_TO = _1FCPUtils._LANG("ScreenshotTo");
    private static final String STR_NERVER_SAVE = _1FCPUtils._LANG("ScreenshotNoSave");

    final GridBagLayout mpgbl = new GridBagLayout();
    final JPanel mp = new JPanel(mpgbl);
    /**
     * The "./" here is only an initial value, because loadSettings replaces it from config or with
     * its own "./" fallback.
     */
    final JTextField textFieldDir = new JTextField("./");
    final JButton buttonBrowseDir = new JButton("...");

    /**
     * This toggle acts as the on/off switch for saving, and its selection also enables or disables
     * the directory field and its browse button.
     */
    final JToggleButton saveToggle = new JToggleButton(STR_SAVE_TO);
    final JToggleButton bottomToggle = new JToggleButton(_1FCPUtils._LANG("HomeOnBottom"));
    final JToggleButton rightToggle = new JToggleButton(_1FCPUtils._LANG("HomeOnRight"));
    final JToggleButton leftToggle = new JToggleButton(_1FCPUtils._LANG("HomeOnLeft"));
    final JToggleButton systemThemeToggle = new JToggleButton(_1FCPUtils._LANG("System"));
    final JToggleButton lightThemeToggle = new JToggleButton(_1FCPUtils._LANG("Light"));
    final JToggleButton darkThemeToggle = new JToggleButton(_1FCPUtils._LANG("Dark"));

    final JTextField textFieldCertDir = new JTextField("./cert/");
    final JButton buttonBrowseCertDir = new JButton("...");

    /**
     * Combo items are built from this array in order, so combo index i always maps back to
     * IMAGE_SCALE_LEVELS[i]. Config stores the double itself, and getScaleIndex maps it to the
     * nearest entry.
     */
    private static final double[] IMAGE_SCALE_LEVELS = {
            0.125, 0.25, 0.5, 0.75, 1.0, 1.5, 2.0, 4.0, 8.0
    };
    final JComboBox<String> defaultScaleCombo = new JComboBox<>();
    /**
     * Both loupe toggles start selected, and loadSettings later sets them from config, defaulting
     * to true.
     */
    final JToggleButton showLoupe = new JToggleButton(_1FCPUtils._LANG("ShowCanvasLoupe"), true);
    final JToggleButton showLoupeGrid = new JToggleButton(_1FCPUtils._LANG("ShowLoupePixelGrid"), true);
    private final static Insets NULL_INSETS = new Insets(0, 0, 0, 0);

    /**
     * Base sizes are passed through JBDimension.create before use. LRCTRL_WIDTH (300 + 70 = 370)
     * makes full-width rows line up with a text field plus its browse button.
     */
    private final static int CTRL_HEIGHT = 22;
    private final static int LCTRL_WIDTH = 300;
    private final static int RCTRL_WIDTH = 70;
    private final static int LRCTRL_WIDTH = LCTRL_WIDTH + RCTRL_WIDTH;

    /**
     * Only a successful onOK sets this to true. It starts false and onCancel sets it back to
     * false.
     */
    private boolean isOK = false;

    public boolean isOK() {
        return isOK;
    }

    public boolean isCancel() {
        return !isOK;
    }

    public boolean isNeedSave() {
        return saveToggle.isSelected();
    }

    /**
     * Maps the orientation group to the stored int: bottom 0, right 1, otherwise 2. This is the
     * same mapping setOrien applies in reverse.
     */
    public int getOrien() {
        if (bottomToggle.isSelected()) {
            return 0;
        } else if (rightToggle.isSelected()) {
            return 1;
        } else {
            // left is selected
            return 2;
        }
    }

    /**
     * Returns "light" or "dark" for those toggles, and "system" whenever neither is selected.
     */
    public String getLafColor() {
        if (lightThemeToggle.isSelected()) {
            return "light";
        } else if (darkThemeToggle.isSelected()) {
            return "dark";
        } else {
            return "system";
        }
    }

    /**
     * The check resolves a relative path against the working directory, but the text is returned
     * as typed, so a relative path stays relative. The empty string is the "invalid" signal that
     * onOK tests. For example, "./shots" returns "" if that directory does not exist.
     */
    public String getSavePath() {
        if (new File(textFieldDir.getText()).getAbsoluteFile().isDirectory()) {
            return textFieldDir.getText();
        } else {
            return "";
        }
    }

    /**
     * Unlike getSavePath, this falls back to "./" instead of "", so onOK never rejects the dialog
     * because of the certificate path.
     */
    public String getCertPath() {
        if (new File(textFieldCertDir.getText()).getAbsoluteFile().isDirectory()) {
            return textFieldCertDir.getText();
        } else {
            return "./";
        }
    }

    public _1FCPConfWnd() {
        try {
            // If the icon cannot be read, the IOException is printed and the dialog keeps its
            // default icon.
            Image image = ImageIO.read(getClass().getResource("/com/pelsavex/A32.png"));
            setIconImage(image);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This runs before pack(), while the dialog is not yet displayable, which setUndecorated
        // requires. The root pane then draws a plain-dialog decoration in place of the native
        // frame.
        if (XXTColorPickerMainWnd.isSupportMetalLookFeel()) {
            getRootPane().setWindowDecorationStyle(JRootPane.PLAIN_DIALOG);
            setUndecorated(true); // 去留？
        }
        setTitle(_1FCPUtils._LANG("Settings"));

        // A zero-height spacer 370 wide at GBC(0, 0, 2, 1) fixes the panel's width for every row
        // below it.
        JPanel jp = new JPanel();
        jp.setPreferredSize(JBDimension.create(new Dimension(LRCTRL_WIDTH, 0)));
        mp.add(jp);
        mpgbl.setConstraints(jp, new GBC(0, 0, 2, 1));

        textFieldDir.setPreferredSize(JBDimension.create(new Dimension(LCTRL_WIDTH, CTRL_HEIGHT)));
        buttonBrowseDir.setPreferredSize(JBDimension.create(new Dimension(RCTRL_WIDTH, CTRL_HEIGHT)));
        buttonBrowseDir.setMargin(NULL_INSETS);
        buttonBrowseDir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The chooser opens at the current text and lets only directories be picked.
                // Cancelling leaves the field unchanged.
                JFileChooser fc = new JFileChooser(textFieldDir.getText());
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                if (fc.showOpenDialog(buttonBrowseDir.getParent()) == JFileChooser.APPROVE_OPTION) {
                    textFieldDir.setText(fc.getSelectedFile().toString());
                }
            }
        });
        mp.add(textFieldDir);
        mp.add(buttonBrowseDir);

        // Keeps the text and enabled state in step when the user clicks. setSelected does not fire
        // ActionListeners, so setIsNeedSave repeats this logic for changes made in code.
        saveToggle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JToggleButton b = (JToggleButton) e.getSource();
                if (b.isSelected()) {
                    b.setText(STR_SAVE_TO);
                    textFieldDir.setEnabled(true);
                    buttonBrowseDir.setEnabled(true);
                } else {
                    b.setText(STR_NERVER_SAVE);
                    textFieldDir.setEnabled(false);
                    buttonBrowseDir.setEnabled(false);
                }
            }
        });
        saveToggle.setPreferredSize(JBDimension.create(new Dimension(LRCTRL_WIDTH, CTRL_HEIGHT)));
        mp.add(saveToggle);
        mpgbl.setConstraints(saveToggle, new GBC(0, 1, 2, 1));

        // The field and button were added to mp earlier. Their constraints can be set afterwards
        // because setConstraints applies to components already in the container.
        mpgbl.setConstraints(textFieldDir, new GBC(0, 2));
        mpgbl.setConstraints(buttonBrowseDir, new GBC(1, 2));

        // 原始镜像默认缩放
        initDefaultScaleSelector();

        // Each helper uses its own GBC positions: scale 3 to 4, orientation 5 to 6, theme 7 to 8,
        // magnifier 9 to 10, certificate 11 to 12, buttons 13 to 14. Calling order therefore does
        // not decide where a control appears.
        initOrienSwitcher();
        themeSwitcher();
        addToggleRow(9, _1FCPUtils._LANG("MagnifierSettings"), showLoupe, showLoupeGrid);

        certChooser();
        createOKCancel();

        JScrollPane mmp = new JScrollPane(mp);
        setContentPane(mmp);
        // pack() sizes the dialog from the preferred sizes set above. loadSettings comes after it
        // so stored values override defaults such as the 100% scale chosen in
        // initDefaultScaleSelector.
        pack();
        setResizable(false);
        loadSettings();
    }

    /**
     * Places a centred title label at titleRow and the buttons at titleRow + 1, both spanning two
     * columns. GridLayout gives each button an equal cell, so only their height matters. Three
     * buttons each get about a third of 370.
     */
    private void addToggleRow(int titleRow, String title, JToggleButton... buttons) {
        JLabel label = new JLabel(title, SwingConstants.CENTER);
        label.setPreferredSize(JBDimension.create(new Dimension(LRCTRL_WIDTH, CTRL_HEIGHT)));
        mp.add(label, new GBC(0, titleRow, 2, 1));

        JPanel row = new JPanel(new GridLayout(1, buttons.length));
        for (JToggleButton button : buttons) {
            button.setPreferredSize(JBDimension.create(new Dimension(0, CTRL_HEIGHT)));
            row.add(button);
        }
        row.setPreferredSize(JBDimension.create(new Dimension(LRCTRL_WIDTH, CTRL_HEIGHT)));
        mp.add(row, new GBC(0, titleRow + 1, 2, 1));
    }

    private void initOrienSwitcher() {
        // A click flips the button's state first. If that click deselected the current choice,
        // both other buttons are off, so the second check reselects it. For example, with bottom
        // selected, clicking bottom leaves it selected. The group therefore always keeps exactly
        // one selection.
        bottomToggle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JToggleButton b = (JToggleButton) e.getSource();
                if (b.isSelected()) {
                    rightToggle.setSelected(false);
                    leftToggle.setSelected(false);
                }
                if (!rightToggle.isSelected() && !leftToggle.isSelected()) {
                    b.setSelected(true);
                }
            }
        });
        rightToggle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JToggleButton b = (JToggleButton) e.getSource();
                if (b.isSelected()) {
                    bottomToggle.setSelected(false);
                    leftToggle.setSelected(false);
                }
                if (!bottomToggle.isSelected() && !leftToggle.isSelected()) {
                    b.setSelected(true);
                }
            }
        });
        leftToggle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JToggleButton b = (JToggleButton) e.getSource();
                if (b.isSelected()) {
                    rightToggle.setSelected(false);
                    bottomToggle.setSelected(false);
                }
                if (!rightToggle.isSelected() && !bottomToggle.isSelected()) {
                    b.setSelected(true);
                }
            }
        });

        addToggleRow(5, _1FCPUtils._LANG("ScreenshotOrientation"), bottomToggle, rightToggle, leftToggle);
    }

    private void themeSwitcher() {
        // Each listener sets all three states explicitly. Clicking the already-selected theme
        // therefore leaves it selected instead of toggling it off.
        systemThemeToggle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                lightThemeToggle.setSelected(false);
                darkThemeToggle.setSelected(false);
                systemThemeToggle.setSelected(true);
            }
        });
        lightThemeToggle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                lightThemeToggle.setSelected(true);
                darkThemeToggle.setSelected(false);
                systemThemeToggle.setSelected(false);
            }
        });
        darkThemeToggle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                lightThemeToggle.setSelected(false);
                darkThemeToggle.setSelected(true);
                systemThemeToggle.setSelected(false);
            }
        });

        addToggleRow(7, _1FCPUtils._LANG("SelectTheme"), systemThemeToggle, lightThemeToggle, darkThemeToggle);
    }

    /**
     * Uses the same text-field-plus-browse-button layout as the screenshot directory, with the
     * label at 11 and the field and button at 12.
     */
    private void certChooser() {
        JLabel jlb = new JLabel(_1FCPUtils._LANG("SetTheDevelopmentCertificatePath"), SwingConstants.CENTER);
        jlb.setPreferredSize(JBDimension.create(new Dimension(LRCTRL_WIDTH, CTRL_HEIGHT)));
        mp.add(jlb);
        mpgbl.setConstraints(jlb, new GBC(0, 11, 2, 1));

        textFieldCertDir.setPreferredSize(JBDimension.create(new Dimension(LCTRL_WIDTH, CTRL_HEIGHT)));
        buttonBrowseCertDir.setPreferredSize(JBDimension.create(new Dimension(RCTRL_WIDTH, CTRL_HEIGHT)));
        buttonBrowseCertDir.setMargin(NULL_INSETS);
        buttonBrowseCertDir.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser fc = new JFileChooser(textFieldCertDir.getText());
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                if (fc.showOpenDialog(buttonBrowseCertDir.getParent()) == JFileChooser.APPROVE_OPTION) {
                    textFieldCertDir.setText(fc.getSelectedFile().toString());
                }
            }
        });
        mp.add(textFieldCertDir);
        mp.add(buttonBrowseCertDir);
        mpgbl.setConstraints(textFieldCertDir, new GBC(0, 12));
        mpgbl.setConstraints(buttonBrowseCertDir, new GBC(1, 12));
    }

    private void initDefaultScaleSelector() {
        JLabel jlb = new JLabel(_1FCPUtils._LANG("DefaultImageZoom"), SwingConstants.CENTER);
        jlb.setPreferredSize(JBDimension.create(new Dimension(LRCTRL_WIDTH, CTRL_HEIGHT)));
        mp.add(jlb);
        mpgbl.setConstraints(jlb, new GBC(0, 3, 2, 1));

        defaultScaleCombo.setPreferredSize(JBDimension.create(new Dimension(LRCTRL_WIDTH, CTRL_HEIGHT)));
        // Refills the combo from IMAGE_SCALE_LEVELS, giving labels such as "12.5%" and "100%".
        // Selecting 1.0 (index 4) means getDefaultImageScale never sees index -1, even before
        // loadSettings runs.
        defaultScaleCombo.removeAllItems();
        for (double scale : IMAGE_SCALE_LEVELS) {
            defaultScaleCombo.addItem(formatScaleLabel(scale));
        }
        setDefaultImageScale(1.0);
        mp.add(defaultScaleCombo);
        mpgbl.setConstraints(defaultScaleCombo, new GBC(0, 4, 2, 1));
    }

    private void dialogErr(String err) {
        JOptionPane.showMessageDialog(this,
                err,
                "Error",
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * The save path is validated whether or not saving is switched on. An invalid path shows an
     * error and leaves the dialog open, with isOK unchanged.
     */
    private void onOK() {
        String path = getSavePath();
        if (path.equals("")) {
            dialogErr("Path is invalid.");
        } else {
            try {
                _1FCPUtils.configSetString("Screenshots", "savePath", path);
                _1FCPUtils.configSetBoolean("Screenshots", "needSave", isNeedSave());
                _1FCPUtils.configSetInteger("Screenshots", "orien", getOrien());
                _1FCPUtils.configSetString("Cert", "path", getCertPath());
                _1FCPUtils.configSetString("laf", "color", getLafColor());
                // The three Images keys go through one updateConfigSection call, whose callback
                // puts each value into the section.
                _1FCPUtils.updateConfigSection("Images", images -> {
                    images.put("defaultZoom", getDefaultImageScale());
                    images.put("canvasLoupeVisible", showLoupe.isSelected());
                    images.put("canvasLoupeGridVisible", showLoupeGrid.isSelected());
                });
                // The dialog is hidden and marked OK only after every write above has returned
                // without an IOException. If a write throws, the error dialog appears and the
                // dialog stays open.
                setVisible(false);
                isOK = true;
            } catch (IOException e) {
                e.printStackTrace();
                dialogErr("Can not save the config.\n" + e.getLocalizedMessage());
            }
        }
    }

    private void onCancel() {
        setVisible(false);
        isOK = false;
    }

    private void createOKCancel() {
        JPanel jp = new JPanel();
        // A half-height spacer (CTRL_HEIGHT / 2) at position 13 separates the Confirm/Cancel row
        // from the settings above it.
        jp.setPreferredSize(JBDimension.create(new Dimension(LRCTRL_WIDTH, CTRL_HEIGHT / 2)));
        mp.add(jp);
        mpgbl.setConstraints(jp, new GBC(0, 13, 2, 1));

        jp = new JPanel(new GridLayout());
        JButton okBtn = new JButton(new AbstractAction(_1FCPUtils._LANG("Confirm")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                onOK();
            }
        });
        okBtn.setMargin(NULL_INSETS);
        jp.add(okBtn);
        // Makes Enter in the dialog trigger Confirm, which means onOK.
        getRootPane().setDefaultButton(okBtn); // Default回车键

        JButton cancelBtn = new JButton(new AbstractAction(_1FCPUtils._LANG("Cancel")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                onCancel();
            }
        });
        jp.add(cancelBtn);
        cancelBtn.setMargin(NULL_INSETS);

        jp.setPreferredSize(JBDimension.create(new Dimension(LRCTRL_WIDTH, CTRL_HEIGHT + 3)));
        mp.add(jp);
        mpgbl.setConstraints(jp, new GBC(0, 14, 2, 1));
    }

    /**
     * Mirrors the saveToggle listener for changes made in code, since setSelected alone would not
     * update the text or the enabled state.
     */
    private void setIsNeedSave(boolean b) {
        if (b) {
            saveToggle.setSelected(true);
            saveToggle.setText(STR_SAVE_TO);
            textFieldDir.setEnabled(true);
            buttonBrowseDir.setEnabled(true);
        } else {
            saveToggle.setSelected(false);
            saveToggle.setText(STR_NERVER_SAVE);
            textFieldDir.setEnabled(false);
            buttonBrowseDir.setEnabled(false);
        }
    }

    /**
     * Clamps out-of-range values: 5 becomes 2 (left) and -1 becomes 0 (bottom). All three toggles
     * are cleared first so exactly one ends up selected.
     */
    private void setOrien(int o) {
        if (o > 2) {
            o = 2;
        } else if (o < 0) {
            o = 0;
        }

        bottomToggle.setSelected(false);
        leftToggle.setSelected(false);
        rightToggle.setSelected(false);
        switch (o) {
            case 0:
                bottomToggle.setSelected(true);
                break;
            case 1:
                rightToggle.setSelected(true);
                break;
            case 2:
                leftToggle.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * The matching is exact and case-sensitive, and any unmatched value selects dark. For example,
     * "Light" or "" selects dark, while getLafColor would then return "dark".
     */
    private void setLafColor(String lafColor) {
        lightThemeToggle.setSelected(false);
        darkThemeToggle.setSelected(false);
        systemThemeToggle.setSelected(false);
        if (lafColor.equals("system")) {
            systemThemeToggle.setSelected(true);
        } else if (lafColor.equals("light")) {
            lightThemeToggle.setSelected(true);
        } else {
            darkThemeToggle.setSelected(true);
        }
    }

    private void setSavePath(String path) {
        textFieldDir.setText(path);
    }

    private void setCertPath(String path) {
        textFieldCertDir.setText(path);
    }

    /**
     * Selects the combo entry nearest to scale, so a stored value that is not in the list still
     * selects something.
     */
    private void setDefaultImageScale(double scale) {
        defaultScaleCombo.setSelectedIndex(getScaleIndex(scale));
    }

    public double getDefaultImageScale() {
        // Reads the scale back by combo index. This relies on the combo items being in
        // IMAGE_SCALE_LEVELS order.
        return IMAGE_SCALE_LEVELS[defaultScaleCombo.getSelectedIndex()];
    }

    /**
     * Finds the nearest level by absolute difference. The strict < keeps the earlier index on a
     * tie. For example, 0.3 gives index 1 (0.25); 0.375 is 0.125 from both 0.25 and 0.5, so it
     * stays at index 1; 100 gives index 8 (8.0).
     */
    private static int getScaleIndex(double scale) {
        int index = 0;
        double diff = Double.MAX_VALUE;

        for (int i = 0; i < IMAGE_SCALE_LEVELS.length; i++) {
            double curDiff = Math.abs(IMAGE_SCALE_LEVELS[i] - scale);
            if (curDiff < diff) {
                diff = curDiff;
                index = i;
            }
        }

        return index;
    }

    /**
     * Prints whole percentages without decimals and others with one decimal, using Locale.US so
     * the separator is always a dot. For example, 1.5 gives 150, printed "150%", and 0.125 gives
     * 12.5, printed "12.5%".
     */
    private static String formatScaleLabel(double scale) {
        double percent = scale * 100.0;
        if (Math.abs(percent - Math.rint(percent)) < 0.0001) {
            return String.format(Locale.US, "%.0f%%", percent);
        }
        return String.format(Locale.US, "%.1f%%", percent);
    }

    /**
     * Each setting has its own try, so a read failure resets only that setting to the same default
     * passed as its fallback.
     */
    private void loadSettings() {
        try {
            setOrien(_1FCPUtils.configOptInteger("Screenshots",
                    "orien", 0));
        } catch (IOException e) {
            setOrien(0);
        }
        try {
            setIsNeedSave(_1FCPUtils.configOptBoolean("Screenshots",
                    "needSave", false));
        } catch (IOException e) {
            setIsNeedSave(false);
        }
        try {
            String savePath = _1FCPUtils.configOptString("Screenshots",
                    "savePath", "./");
            setSavePath(savePath);
        } catch (IOException e) {
            setSavePath("./");
        }
        try {
            String path = _1FCPUtils.configOptString("Cert",
                    "path", "./cert/");
            setCertPath(path);
        } catch (IOException e) {
            setCertPath("./cert/");
        }
        // The theme default here is "dark", while getLafColor reports "system" when neither light
        // nor dark is selected.
        try {
            String lafColor = _1FCPUtils.configOptString("laf",
                    "color", "dark");
            setLafColor(lafColor);
        } catch (IOException e) {
            setLafColor("dark");
        }
        try {
            double defaultScale = _1FCPUtils.configOptDouble("Images",
                    "defaultZoom", 1.0);
            setDefaultImageScale(defaultScale);
        } catch (IOException e) {
            setDefaultImageScale(1.0);
        }
        // Both loupe keys share one try, so a failure reading either one resets both toggles to
        // selected.
        try {
            showLoupe.setSelected(_1FCPUtils.configOptBoolean("Images",
                    "canvasLoupeVisible", true));
            showLoupeGrid.setSelected(_1FCPUtils.configOptBoolean("Images",
                    "canvasLoupeGridVisible", true));
        } catch (IOException e) {
            showLoupe.setSelected(true);
            showLoupeGrid.setSelected(true);
        }
    }
}
