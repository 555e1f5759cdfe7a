/*
 * Ties a Swing editor to a SourceCode object that assembles its text. The left text area holds the
 * source, Build > Assemble turns it into bytes shown as hex words on the right, and the character
 * ranges in badLines are highlighted in the editor. The sourceCode field is shared state: save or
 * assemble create it from the editor text when no file was opened, and both load the current
 * editor lines into it before writing or assembling. Whether sourceCode holds a path decides if
 * Save asks for a file, and the window title follows its file name.
 */
package com.dortalio.mojasm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;

/**
 * Main window: the source editor on the left, the assembled machine code as hex words on the right.
 * Lines that fail to assemble are highlighted in the editor.
 */
public class EditorFrame extends javax.swing.JFrame {

    /**
     * Null until a file is opened, saved or assembled; openFile replaces it, and the other two
     * create it from the editor text when it is missing.
     */
    private SourceCode sourceCode;

    /** Creates new form EditorFrame */
    public EditorFrame() {
        initComponents();
        updateTitle();
    }

    /**
     * Builds two monospaced text areas in a split pane, a status label, and File, Build and Help
     * menus whose items call the methods below.
     */
    private void initComponents() {

        txtSource = new javax.swing.JTextArea();
        txtAssembly = new javax.swing.JTextArea();
        lblStatus = new javax.swing.JLabel(" ");

        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);

        Font mono = new Font(Font.MONOSPACED, Font.PLAIN, 13);
        txtSource.setFont(mono);
        txtSource.setTabSize(4);
        txtAssembly.setFont(mono);
        txtAssembly.setEditable(false);

        javax.swing.JSplitPane split = new javax.swing.JSplitPane(javax.swing.JSplitPane.HORIZONTAL_SPLIT,
                new javax.swing.JScrollPane(txtSource), new javax.swing.JScrollPane(txtAssembly));
        // The source side gets 60% of any extra width when the window is resized.
        split.setResizeWeight(0.6);
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(lblStatus, BorderLayout.SOUTH);

        javax.swing.JMenuBar menuBar = new javax.swing.JMenuBar();
        javax.swing.JMenu mnuFile = new javax.swing.JMenu("File");
        addItem(mnuFile, "Open...", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuOpenActionPerformed(evt);
            }
        });
        addItem(mnuFile, "Save", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                mnuSaveActionPerformed(evt);
            }
        });
        mnuFile.addSeparator();
        addItem(mnuFile, "Exit", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Sends a closing event instead of calling dispose, so Exit goes down the same
                // path as the close button, which exits.
                dispatchEvent(new java.awt.event.WindowEvent(EditorFrame.this, java.awt.event.WindowEvent.WINDOW_CLOSING));
            }
        });
        javax.swing.JMenu mnuBuild = new javax.swing.JMenu("Build");
        addItem(mnuBuild, "Assemble", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                assembleSource();
            }
        });
        javax.swing.JMenu mnuHelp = new javax.swing.JMenu("Help");
        addItem(mnuHelp, "About", new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AboutDialog about = new AboutDialog(EditorFrame.this, true);
                about.setLocationRelativeTo(EditorFrame.this);
                about.setVisible(true);
            }
        });
        menuBar.add(mnuFile);
        menuBar.add(mnuBuild);
        menuBar.add(mnuHelp);
        setJMenuBar(menuBar);

        setSize(900, 600);
        // The divider is placed at 480 pixels after the frame has been sized.
        split.setDividerLocation(480);
        setLocationRelativeTo(null);
    }

    private static void addItem(javax.swing.JMenu menu, String text, java.awt.event.ActionListener l) {
        javax.swing.JMenuItem item = new javax.swing.JMenuItem(text);
        item.addActionListener(l);
        menu.add(item);
    }

    private void updateTitle() {
        // Shows "untitled" until a file name is known.
        String name = (sourceCode == null || sourceCode.getFilename() == null) ? "untitled" : sourceCode.getFilename();
        setTitle("Mojasm " + Mojasm.fileVersion() + " - " + name);
    }

    /** The editor's text as lines. SourceCode steps its offsets by the line separator, so "\n" here. */
    private String[] editorLines() {
        // split without a limit drops trailing empty strings, so blank lines at the end of the
        // text are lost here.
        return txtSource.getText().split("\n");
    }

    private void mnuOpenActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser fc = new JFileChooser();
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            openFile(fc.getSelectedFile());
        }
    }

    private void mnuSaveActionPerformed(java.awt.event.ActionEvent evt) {
        File file = null;
        // Asks for a file only when no path is known yet; otherwise file stays null and saveFile
        // reuses the stored path.
        if (sourceCode == null || sourceCode.getFullFilePath() == null) {
            JFileChooser fc = new JFileChooser();
            if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            file = fc.getSelectedFile();
        }
        saveFile(file);
    }

    /** Loads a source file into the editor. */
    void openFile(File file) {
        String[] lines = Mojasm.readRawSource(file.getPath());
        // Replaces the whole SourceCode, so earlier paths and bad lines are dropped, and the old
        // highlights and output are cleared below to match.
        sourceCode = new SourceCode(lines);
        sourceCode.setFilename(file.getName());
        sourceCode.setFullFilePath(file.getPath());
        // Joined with "\n", the same separator that editorLines splits on.
        txtSource.setText(String.join("\n", lines));
        txtSource.setCaretPosition(0);
        txtSource.getHighlighter().removeAllHighlights();
        txtAssembly.setText("");
        lblStatus.setText("Opened " + file.getPath());
        updateTitle();
    }

    /** Writes the editor's text to the given file, or to the open file when file is null. */
    void saveFile(File file) {
        if (sourceCode == null) {
            sourceCode = new SourceCode(editorLines());
        }
        // the new path is kept only when the write succeeds
        String oldName = sourceCode.getFilename(), oldPath = sourceCode.getFullFilePath();
        if (file != null) {
            sourceCode.setFilename(file.getName());
            sourceCode.setFullFilePath(file.getPath());
        }
        // The editor's current lines replace the stored source before every write.
        sourceCode.setRawSource(editorLines());
        try {
            sourceCode.writeToFile();
            lblStatus.setText("Saved " + sourceCode.getFullFilePath());
        } catch (IOException ex) {
            // Restoring the old name and path means a later Save with no path still opens the file
            // chooser instead of retrying the failed one.
            sourceCode.setFilename(oldName);
            sourceCode.setFullFilePath(oldPath);
            JOptionPane.showMessageDialog(this, "Could not save: " + ex.getMessage(), "Save", JOptionPane.ERROR_MESSAGE);
        }
        // Runs after both success and failure, so the title shows whichever name was kept.
        updateTitle();
    }

    /** Assembles the editor's text, shows the words and marks the lines that failed. */
    void assembleSource() {
        if (sourceCode == null) {
            sourceCode = new SourceCode(editorLines());
        }
        sourceCode.setRawSource(editorLines());
        byte[] asm = sourceCode.assemble();

        StringBuilder sb = new StringBuilder();
        // Takes the bytes two at a time as words, printing byte i and then byte i + 1, and starts
        // a new line every 8 words, headed by the word index in four hex digits such as "0000:";
        // an odd last byte is not shown.
        for (int i = 0; i + 1 < asm.length; i += 2) {
            int word = i / 2;
            if (word % 8 == 0) {
                sb.append(word == 0 ? "" : "\n").append(String.format("%04x:", word));
            }
            // Formatting a negative byte with %x adds 256 first, so 0xfc prints as "fc" and the
            // field stays two digits.
            sb.append(String.format(" %02x%02x", asm[i], asm[i + 1]));
        }
        txtAssembly.setText(sb.toString());
        txtAssembly.setCaretPosition(0);

        javax.swing.text.Highlighter hl = txtSource.getHighlighter();
        hl.removeAllHighlights();
        DefaultHighlighter.DefaultHighlightPainter painter = new DefaultHighlighter.DefaultHighlightPainter(new Color(255, 170, 170));
        // Each range is clamped to the document length, so an end offset past the last character
        // highlights up to the end instead of failing.
        int docLength = txtSource.getDocument().getLength();
        // badLines holds the start and end character offsets that assemble recorded for each line
        // that failed.
        for (Tuple<Integer, Integer> bad : sourceCode.badLines) {
            try {
                hl.addHighlight(Math.min(bad.getFirst(), docLength), Math.min(bad.getSecond(), docLength), painter);
            } catch (BadLocationException ex) {
                java.util.logging.Logger.getLogger(EditorFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }
        }
        // The word count is bytes / 2, which agrees with the dump because both drop an odd byte.
        lblStatus.setText(String.format("Assembled %d words, %d bad lines", asm.length / 2, sourceCode.badLines.size()));
    }

    /**
     * Package-visible so code in the same package can read and edit the text areas.
     */
    javax.swing.JTextArea txtSource;
    javax.swing.JTextArea txtAssembly;
    private javax.swing.JLabel lblStatus;
}
