/*
 * Dialog with one check box per filter flag that edits a private working copy of a caller's
 * FilterSettings. setFilterSettings copies the caller's values into the copy and shows them, and
 * each box then writes its new state straight into the copy. OK copies the working values back
 * into the caller's object and closes the dialog. Cancel and closing the window discard them, and
 * Reset replaces the copy with defaults without touching the caller. setFilterSettings has to run
 * before OK is pressed, because OK writes into the object it received.
 */
package lu.ixridex.javasource.printer;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class FilterSettingsDialog extends JDialog
{

    /**
     * The caller's object; it is written to only when OK is pressed, through applyTo.
     */
    private FilterSettings filterSettings;
    /**
     * Working copy bound to the check boxes. Reset swaps in a new object, and this field is never
     * the same instance as filterSettings.
     */
    private FilterSettings myFilterSettings;

    /**
     * initComponents runs first so the boxes exist before the working copy is made. Until
     * setFilterSettings is called, every box shows unselected, whatever the defaults are.
     */
    public FilterSettingsDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
        // Centering is done after initComponents because pack there has already fixed the dialog's
        // size.
        setLocationRelativeTo(parent);
        myFilterSettings = new FilterSettings();
    }

    public void setFilterSettings(FilterSettings filterSettings)
    {
        this.filterSettings = filterSettings;
        // Copying into the working object, rather than keeping a reference, is what lets Cancel
        // leave the caller's values as they were.
        filterSettings.applyTo(myFilterSettings);
        acquireFilterSettings();
    }

    /**
     * Loads every box from the working copy. setSelected does not fire ActionEvents, so loading
     * does not loop back into the box handlers.
     */
    private void acquireFilterSettings()
    {
        filterJavaDocCheckBox.setSelected(myFilterSettings.isFilterJavaDoc());
        filterCommentsCheckBox.setSelected(myFilterSettings.isFilterComments());
        filterDoubleBlankLineCheckBox.setSelected(myFilterSettings.isFilterDoubleBlankLine());
        filterGeneratedCodeVariablesCheckBox.setSelected(myFilterSettings.isFilterGeneratedCodeVariables());
        filterGeneratedCodeOtherCheckBox.setSelected(myFilterSettings.isFilterGeneratedCodeOther());
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        javaDocLabel = new JLabel();
        commentsLabel = new JLabel();
        doubleBlankLineLabel = new JLabel();
        generatedCodeLabel = new JLabel();
        generatedCodeVariablesLabel = new JLabel();
        generatedCodeOtherLabel = new JLabel();
        filterJavaDocCheckBox = new JCheckBox();
        filterCommentsCheckBox = new JCheckBox();
        filterDoubleBlankLineCheckBox = new JCheckBox();
        filterGeneratedCodeVariablesCheckBox = new JCheckBox();
        filterGeneratedCodeOtherCheckBox = new JCheckBox();
        oKButton = new JButton();
        cancelButton = new JButton();
        resetButton = new JButton();

        // Closing through the window frame only disposes, so it behaves like Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Filter Settings");

        javaDocLabel.setText("JavaDoc:");

        commentsLabel.setText("Comments:");

        doubleBlankLineLabel.setText("Double blank line:");

        // A heading for the two rows under it; it has no check box of its own.
        generatedCodeLabel.setText("Netbeans generated code:");

        generatedCodeVariablesLabel.setText("Attribute declarations of components:");

        generatedCodeOtherLabel.setText("Other:");

        // Each box's listener only forwards the event; the handler stores the new state in the
        // working copy.
        filterJavaDocCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                filterJavaDocCheckBoxActionPerformed(evt);
            }
        });

        filterCommentsCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                filterCommentsCheckBoxActionPerformed(evt);
            }
        });

        filterDoubleBlankLineCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                filterDoubleBlankLineCheckBoxActionPerformed(evt);
            }
        });

        filterGeneratedCodeVariablesCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                filterGeneratedCodeVariablesCheckBoxActionPerformed(evt);
            }
        });

        filterGeneratedCodeOtherCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                filterGeneratedCodeOtherCheckBoxActionPerformed(evt);
            }
        });

        oKButton.setText("OK");
        // OK, Cancel and Reset each get a listener that calls their handler.
        oKButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                oKButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        resetButton.setText("Reset to Default");
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                resetButtonActionPerformed(evt);
            }
        });

        // Uses the GroupLayout of the org.jdesktop.layout package, built on the content pane
        // rather than on the dialog itself.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the labels sit in a left column indented 39 pixels, and the two
        // generated-code sub-labels are indented 79 pixels to set them under their heading. A
        // stretchable gap pushes the check boxes into a centred column 86 pixels from the right
        // edge, and the three buttons share a row below.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(layout.createSequentialGroup()
                        .add(39, 39, 39)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(javaDocLabel)
                            .add(commentsLabel)
                            .add(doubleBlankLineLabel)
                            .add(generatedCodeLabel)))
                    .add(layout.createSequentialGroup()
                        .add(79, 79, 79)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(generatedCodeOtherLabel)
                            .add(generatedCodeVariablesLabel))))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.CENTER)
                    .add(filterGeneratedCodeVariablesCheckBox)
                    .add(filterGeneratedCodeOtherCheckBox)
                    .add(filterJavaDocCheckBox)
                    .add(filterCommentsCheckBox)
                    .add(filterDoubleBlankLineCheckBox))
                .add(86, 86, 86))
            .add(layout.createSequentialGroup()
                .add(31, 31, 31)
                .add(oKButton)
                .add(55, 55, 55)
                .add(cancelButton)
                .add(55, 55, 55)
                .add(resetButton)
                .addContainerGap(58, Short.MAX_VALUE))
        );
        // Vertically, each of the first three rows pairs a label with its box, aligned on their
        // lower edges. The generated-code heading and its two sub-labels stack on the left, and
        // the stack of labels and the stack of the two boxes are bottom-aligned. The buttons share
        // a baseline at the bottom.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(34, 34, 34)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(javaDocLabel)
                    .add(filterJavaDocCheckBox))
                .add(14, 14, 14)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(commentsLabel)
                    .add(filterCommentsCheckBox))
                .add(18, 18, 18)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(filterDoubleBlankLineCheckBox)
                    .add(doubleBlankLineLabel))
                .add(31, 31, 31)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(generatedCodeLabel)
                        .add(18, 18, 18)
                        .add(generatedCodeVariablesLabel)
                        .add(18, 18, 18)
                        .add(generatedCodeOtherLabel))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(filterGeneratedCodeVariablesCheckBox)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(filterGeneratedCodeOtherCheckBox)))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 40, Short.MAX_VALUE)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(oKButton)
                    .add(cancelButton)
                    .add(resetButton))
                .add(22, 22, 22))
        );

        // Sizes the dialog to its laid-out preferred size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Copies all five working flags into the caller's object in place, then closes the dialog, so
     * a caller holding that object sees the new values.
     */
    private void oKButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_oKButtonActionPerformed
    {//GEN-HEADEREND:event_oKButtonActionPerformed
        myFilterSettings.applyTo(filterSettings);
        dispose();
    }//GEN-LAST:event_oKButtonActionPerformed

    /**
     * Nothing is copied back, so the caller's object keeps its values.
     */
    private void cancelButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_cancelButtonActionPerformed
    {//GEN-HEADEREND:event_cancelButtonActionPerformed
        dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void resetButtonActionPerformed(ActionEvent evt)//GEN-FIRST:event_resetButtonActionPerformed
    {//GEN-HEADEREND:event_resetButtonActionPerformed
        // A fresh FilterSettings carries the defaults: double blank lines and other generated code
        // on, the rest off. The caller's object changes only if OK follows.
        myFilterSettings = new FilterSettings();
        // The boxes must be refreshed explicitly, since they still show the replaced copy.
        acquireFilterSettings();
    }//GEN-LAST:event_resetButtonActionPerformed

    /**
     * Stores the box's state as soon as it is clicked; nothing reaches the caller until OK is
     * pressed.
     */
    private void filterJavaDocCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_filterJavaDocCheckBoxActionPerformed
    {//GEN-HEADEREND:event_filterJavaDocCheckBoxActionPerformed
        myFilterSettings.setFilterJavaDoc(filterJavaDocCheckBox.isSelected());
    }//GEN-LAST:event_filterJavaDocCheckBoxActionPerformed

    private void filterCommentsCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_filterCommentsCheckBoxActionPerformed
    {//GEN-HEADEREND:event_filterCommentsCheckBoxActionPerformed
        myFilterSettings.setFilterComments(filterCommentsCheckBox.isSelected());
    }//GEN-LAST:event_filterCommentsCheckBoxActionPerformed

    private void filterDoubleBlankLineCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_filterDoubleBlankLineCheckBoxActionPerformed
    {//GEN-HEADEREND:event_filterDoubleBlankLineCheckBoxActionPerformed
        myFilterSettings.setFilterDoubleBlankLine(filterDoubleBlankLineCheckBox.isSelected());
    }//GEN-LAST:event_filterDoubleBlankLineCheckBoxActionPerformed

    /**
     * The two generated-code boxes are independent; turning one on does not change the other.
     */
    private void filterGeneratedCodeVariablesCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_filterGeneratedCodeVariablesCheckBoxActionPerformed
    {//GEN-HEADEREND:event_filterGeneratedCodeVariablesCheckBoxActionPerformed
        myFilterSettings.setFilterGeneratedCodeVariables(filterGeneratedCodeVariablesCheckBox.isSelected());
    }//GEN-LAST:event_filterGeneratedCodeVariablesCheckBoxActionPerformed

    private void filterGeneratedCodeOtherCheckBoxActionPerformed(ActionEvent evt)//GEN-FIRST:event_filterGeneratedCodeOtherCheckBoxActionPerformed
    {//GEN-HEADEREND:event_filterGeneratedCodeOtherCheckBoxActionPerformed
        myFilterSettings.setFilterGeneratedCodeOther(filterGeneratedCodeOtherCheckBox.isSelected());
    }//GEN-LAST:event_filterGeneratedCodeOtherCheckBoxActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private JButton cancelButton;
    /**
     * Each check box is placed next to its label only by the layout; the fields hold no link
     * between them.
     */
    private JCheckBox filterCommentsCheckBox;
    private JCheckBox filterDoubleBlankLineCheckBox;
    private JCheckBox filterGeneratedCodeOtherCheckBox;
    private JCheckBox filterGeneratedCodeVariablesCheckBox;
    private JCheckBox filterJavaDocCheckBox;
    private JLabel javaDocLabel;
    private JLabel commentsLabel;
    private JLabel doubleBlankLineLabel;
    private JLabel generatedCodeLabel;
    private JLabel generatedCodeVariablesLabel;
    private JLabel generatedCodeOtherLabel;
    private JButton oKButton;
    private JButton resetButton;
    // End of variables declaration//GEN-END:variables
}
