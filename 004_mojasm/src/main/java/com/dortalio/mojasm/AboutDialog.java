/*
 * Shows an about box with the program title, the build version from Mojasm.buildVersion, a credits
 * text area and an OK button that disposes the window. The constructor builds every component
 * first and only then overwrites the version label's placeholder text, so the label already exists
 * when it is written. The static main opens the dialog by itself, with a hidden owner frame, and
 * ends the JVM when its window is closed.
 */
package com.dortalio.mojasm;

public class AboutDialog extends javax.swing.JDialog {

    /** Creates new form AboutDialog */
    public AboutDialog(java.awt.Frame parent, boolean modal) {
        // The parent frame owns the dialog; with modal true, showing it blocks input to the
        // application's other windows until it goes away.
        super(parent, modal);
        initComponents();

        // buildVersion yields an empty string when the properties resource cannot be read and null
        // when the key is missing, so in both cases the label ends up blank instead of showing the
        // placeholder.
        String ver = Mojasm.buildVersion();

        lblVersion.setText(ver);
    }

    /** This method is called from within the constructor to 
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        lblTitle = new java.awt.Label();
        scrCredits = new javax.swing.JScrollPane();
        txtCredits = new javax.swing.JTextArea();
        lblVersion = new javax.swing.JLabel();
        cmdAboutOk = new javax.swing.JButton();

        // Closing from the title bar disposes the dialog, the same as the OK button, rather than
        // only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        lblTitle.setAlignment(java.awt.Label.CENTER);
        lblTitle.setText("Mojasm - DCPU-16 Assembler/Disassembler/IDE");

        // The column and row counts set the text area's preferred size, which the scroll pane
        // shows through its viewport.
        txtCredits.setColumns(20);
        txtCredits.setRows(5);
        txtCredits.setText("© 2012 Jane Doe <jane.doe@mail.example>\n\nThis software has been built with the following components:\n- RSyntaxTextArea, Copyright (c) 2012, Alex Sample\n- HexEditor, Copyright (c) 2008 Alex Sample");
        txtCredits.setMargin(new java.awt.Insets(5, 5, 5, 5));
        scrCredits.setViewportView(txtCredits);

        lblVersion.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // This placeholder is visible only until the constructor replaces it with the build
        // version.
        lblVersion.setText("here be the version!");
        lblVersion.setName("lblVersion");

        cmdAboutOk.setText("Awesome!");
        // The anonymous listener forwards the click to cmdAboutOkActionPerformed.
        cmdAboutOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmdAboutOkActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the OK button sits after a stretchable gap with a fixed 140-pixel gap
        // behind it; the credits pane, the title (preferred width 364) and the version label share
        // one column that widens with the window.
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(cmdAboutOk)
                        .add(140, 140, 140))
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, scrCredits)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, lblTitle, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
                            .add(lblVersion, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())))
        );
        // Vertically the order is title, version, a fixed 53-pixel gap, the credits pane held at
        // 135 pixels high, then the button, with a bottom gap of at least 15 pixels taking any
        // extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(lblTitle, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(lblVersion)
                .add(53, 53, 53)
                .add(scrCredits, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 135, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(cmdAboutOk)
                .addContainerGap(15, Short.MAX_VALUE))
        );

        // pack sizes the dialog to the layout's preferred size, so it has to run after both layout
        // groups are set.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * dispose fires windowClosed, not windowClosing, so the exit listener that main adds does not
     * run on this path.
     */
    private void cmdAboutOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cmdAboutOkActionPerformed
        this.dispose();
    }//GEN-LAST:event_cmdAboutOkActionPerformed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        /* If Nimbus is not available, stay with the default look and feel.
         */
        try {
            // The look and feel is matched by display name and applied before the dialog is built,
            // so the new components pick it up; break keeps the first match.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            // A failure to switch is only logged, and the dialog still opens with the default look
            // and feel.
            java.util.logging.Logger.getLogger(AboutDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(AboutDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(AboutDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(AboutDialog.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // The new JFrame serves only as owner and is never shown; building inside
                // invokeLater keeps Swing work on the event dispatch thread.
                AboutDialog dialog = new AboutDialog(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        // Only this standalone launch installs the exit; the constructor adds no
                        // window listener of its own.
                        System.exit(0);
                    }
                });
                // Because the dialog is modal, this call blocks until the dialog is hidden or
                // disposed.
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton cmdAboutOk;
    private javax.swing.JScrollPane scrCredits;
    private javax.swing.JTextArea txtCredits;
    private java.awt.Label lblTitle;
    private javax.swing.JLabel lblVersion;
    // End of variables declaration//GEN-END:variables
}
