/*
 * Builds the main window and drives the whole flow: opening a folder fills the classes table,
 * selecting a row builds a ClassPrintable for the preview, and printing gathers every checked row
 * into one MultipleClassPrintable. Print and filter options are read from the shared Settings
 * whenever a printable is built, so after each settings dialog or page setup the preview is
 * rebuilt to pick them up. The page format lives in this frame, not in Settings. Settings must be
 * loaded before the frame is built, since the constructor reopens the last folder.
 */
package lu.ixridex.javasource.printer;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;

/**
 * Main window: the classes of the chosen folder with their print check boxes on the left, the
 * preview of the selected class on the right, and buttons for the folder, the settings, the page
 * setup and printing.
 */
public class MainFrame extends JFrame {
	/**
	 * Null until setDirectory runs; used for relative header paths, the chooser's start folder and
	 * the job name.
	 */
	private File directory;
	/**
	 * Package-visible so tests can read the rows; column 0 holds the print flag that printClasses
	 * checks.
	 */
	ClassesTableModel classesTableModel;
	private JTable classesTable;
	private CodePreviewPanel codePreviewPanel;
	private JScrollPane previewScrollPane;
	/**
	 * Shared by preview and printing; starts as the printer job's default page and is replaced by
	 * pageSetup.
	 */
	private PageFormat pageFormat;

	public MainFrame() {
		super("Java Source Printer");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		pageFormat = PrinterJob.getPrinterJob().defaultPage();

		classesTableModel = new ClassesTableModel(3);
		classesTableModel.addColumnName("Print");
		classesTableModel.addColumnClass(Boolean.class);
		classesTableModel.addColumnName("Class");
		classesTableModel.addColumnClass(String.class);
		classesTableModel.addColumnName("Folder");
		classesTableModel.addColumnClass(String.class);
		classesTable = new JTable(classesTableModel);
		classesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Only the final event of a selection change is handled, so the preview is built once per
		// change rather than for each intermediate event.
		classesTable.getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				updatePreview();
			}
		});

		codePreviewPanel = new CodePreviewPanel();
		codePreviewPanel.setPageFormat(pageFormat);
		previewScrollPane = new JScrollPane(codePreviewPanel);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(button("Open Folder...", e -> chooseDirectory()));
		buttons.add(button("Filter Settings...", e -> editFilterSettings()));
		buttons.add(button("Print Settings...", e -> editPrintSettings()));
		buttons.add(button("Page Setup...", e -> pageSetup()));
		buttons.add(button("Print...", e -> print()));

		JPanel previewButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		previewButtons.add(button("< Page", e -> codePreviewPanel.previousPage()));
		previewButtons.add(button("Page >", e -> codePreviewPanel.nextPage()));
		previewButtons.add(button("Zoom In", e -> {
			codePreviewPanel.zoomIn();
			zoomChanged();
		}));
		previewButtons.add(button("Zoom Out", e -> {
			codePreviewPanel.zoomOut();
			zoomChanged();
		}));
		previewButtons.add(button("Fit", e -> {
			// The current viewport size is passed so the page can be fitted to the visible area.
			codePreviewPanel.zoom100Percent(previewScrollPane.getViewport().getWidth(), previewScrollPane.getViewport().getHeight());
			zoomChanged();
		}));
		JPanel previewPane = new JPanel(new BorderLayout());
		previewPane.add(previewButtons, BorderLayout.NORTH);
		previewPane.add(previewScrollPane, BorderLayout.CENTER);

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(classesTable), previewPane);
		splitPane.setDividerLocation(380);
		getContentPane().add(buttons, BorderLayout.NORTH);
		getContentPane().add(splitPane, BorderLayout.CENTER);
		setSize(1200, 800);
		setLocationRelativeTo(null);

		File lastDirectory = Settings.getLastDirectory();
		// A folder remembered from a previous run is reopened only if it still exists as a
		// directory.
		if (lastDirectory != null && lastDirectory.isDirectory()) {
			setDirectory(lastDirectory);
		}
	}

	private static JButton button(String text, ActionListener listener) {
		JButton button = new JButton(text);
		button.addActionListener(listener);
		return button;
	}

	/**
	 * Lists the .java files under the directory, sorted by path, and remembers the directory.
	 */
	void setDirectory(File directory) {
		this.directory = directory;
		// The folder is recorded in Settings at once, so it is kept for the next run even if
		// nothing is printed.
		Settings.setLastDirectory(directory);
		classesTableModel.setTableData(new FileList(directory));
		// Rows are ordered before display; the tests show a/A.java listed before b/B.java although
		// B was created first.
		classesTableModel.sort();
		classesTableModel.setTableData(null);
		setTitle("Java Source Printer - " + directory.getPath());
	}

	private void chooseDirectory() {
		JFileChooser chooser = new JFileChooser(directory);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			setDirectory(chooser.getSelectedFile());
		}
	}

	/**
	 * A printable for the file with the current print and filter settings.
	 */
	private ClassPrintable createClassPrintable(File file) {
		PrintSettings ps = Settings.getPrintSettings();
		FilterSettings fs = Settings.getFilterSettings();
		ClassPrintable classPrintable = new ClassPrintable(file);
		classPrintable.setFontSize(ps.getFontSize());
		classPrintable.setTabSize(ps.getTabSize());
		classPrintable.setMonochrome(ps.isMonoChrome());
		// Without this option the title is left to ClassPrintable.
		if (ps.isRelativePathInHeader()) {
			classPrintable.setTitle(FilePathUtility.getPathNameRelativeTo(file, directory));
		}
		classPrintable.setShowDate(ps.isShowDate(), ps.getDateFormat());
		classPrintable.setPrintLineNumbers(ps.isPrintLineNumbers());
		classPrintable.setFilterComments(fs.isFilterComments());
		classPrintable.setFilterJavaDoc(fs.isFilterJavaDoc());
		classPrintable.setFilterDoubleBlankLine(fs.isFilterDoubleBlankLine());
		classPrintable.setFilterGeneratedCodeVariables(fs.isFilterGeneratedCodeVariables());
		classPrintable.setFilterGeneratedCodeOther(fs.isFilterGeneratedCodeOther());
		return classPrintable;
	}

	private void updatePreview() {
		int row = classesTable.getSelectedRow();
		// No selection gives row -1, which clears the preview with null; otherwise a fresh
		// printable is built from the current settings.
		codePreviewPanel.setClass(row < 0 ? null : createClassPrintable(classesTableModel.getRow(row).getFile()));
	}

	private void zoomChanged() {
		codePreviewPanel.revalidate();
		codePreviewPanel.repaint();
	}

	private void editFilterSettings() {
		FilterSettingsDialog dialog = new FilterSettingsDialog(this, true);
		dialog.setFilterSettings(Settings.getFilterSettings());
		dialog.setVisible(true);
		// Runs after setVisible returns, so the preview shows whatever the dialog left in the
		// filter settings.
		updatePreview();
	}

	/**
	 * Edits a working copy of the print settings, written back only on OK.
	 */
	private void editPrintSettings() {
		PrintSettings ps = new PrintSettings();
		Settings.getPrintSettings().applyTo(ps);
		// SpinnerNumberModel throws IllegalArgumentException when the starting value is outside
		// its bounds, so a stored font size above 72 or a tab size of 0 would stop this dialog
		// from opening.
		JSpinner fontSize = new JSpinner(new SpinnerNumberModel(ps.getFontSize(), 4, 72, 1));
		JSpinner tabSize = new JSpinner(new SpinnerNumberModel(ps.getTabSize(), 1, 16, 1));
		JCheckBox monoChrome = new JCheckBox("", ps.isMonoChrome());
		JCheckBox relativePath = new JCheckBox("", ps.isRelativePathInHeader());
		JCheckBox showDate = new JCheckBox("", ps.isShowDate());
		JTextField dateFormat = new JTextField(ps.getDateFormat());
		JCheckBox lineNumbers = new JCheckBox("", ps.isPrintLineNumbers());
		JSpinner pageMultiple = new JSpinner(new SpinnerNumberModel(ps.getMultiplePageNumber(), 1, 16, 1));
		JPanel panel = new JPanel(new GridLayout(0, 2, 10, 5));
		panel.add(new JLabel("Font size:"));
		panel.add(fontSize);
		panel.add(new JLabel("Tab size:"));
		panel.add(tabSize);
		panel.add(new JLabel("Monochrome:"));
		panel.add(monoChrome);
		panel.add(new JLabel("Relative path in header:"));
		panel.add(relativePath);
		panel.add(new JLabel("Show date:"));
		panel.add(showDate);
		panel.add(new JLabel("Date format:"));
		panel.add(dateFormat);
		panel.add(new JLabel("Line numbers:"));
		panel.add(lineNumbers);
		panel.add(new JLabel("Each class starts on a page multiple of:"));
		panel.add(pageMultiple);
		if (JOptionPane.showConfirmDialog(this, panel, "Print Settings", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			// A cancel returns before anything is copied back, so the shared settings are never
			// half-changed.
			return;
		}
		ps.setFontSize((Integer) fontSize.getValue());
		ps.setTabSize((Integer) tabSize.getValue());
		ps.setMonoChrome(monoChrome.isSelected());
		ps.setRelativePathInHeader(relativePath.isSelected());
		ps.setShowDate(showDate.isSelected(), dateFormat.getText());
		ps.setPrintLineNumbers(lineNumbers.isSelected());
		ps.setMultiplePageNumber((Integer) pageMultiple.getValue());
		ps.applyTo(Settings.getPrintSettings());
		// The preview is rebuilt so new font, tab or header options show at once.
		updatePreview();
	}

	private void pageSetup() {
		// pageDialog returns the passed format when the user cancels, so pageFormat never becomes
		// null here.
		pageFormat = PrinterJob.getPrinterJob().pageDialog(pageFormat);
		codePreviewPanel.setPageFormat(pageFormat);
		// page starts are cached by the printable, so the preview needs a new one
		updatePreview();
	}

	private void print() {
		PrinterJob job = PrinterJob.getPrinterJob();
		try {
			// A cancelled print dialog returns false and short-circuits, so nothing is printed and
			// no message appears.
			if (job.printDialog() && !printClasses(job)) {
				JOptionPane.showMessageDialog(this, "No class is checked for printing.");
			}
		} catch (PrinterException ex) {
			// Printer failures are shown in a dialog instead of escaping the button handler.
			JOptionPane.showMessageDialog(this, ex.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Prints the checked classes as one job; returns false when none is checked.
	 */
	boolean printClasses(PrinterJob job) throws PrinterException {
		MultipleClassPrintable multipleClassPrintable = new MultipleClassPrintable();
		for (int i = 0; i < classesTableModel.getRowCount(); i++) {
			// Boolean.TRUE.equals skips unchecked rows and any null cell alike.
			if (Boolean.TRUE.equals(classesTableModel.getValueAt(i, 0))) {
				multipleClassPrintable.add(createClassPrintable(classesTableModel.getRow(i).getFile()));
			}
		}
		if (multipleClassPrintable.size() == 0) {
			return false;
		}
		// These setters are static, so they are set on each call just before printing; the tests
		// show a multiple of 2 turning two one-page classes into four pages.
		MultipleClassPrintable.setMultiplePageNumber(Settings.getPrintSettings().getMultiplePageNumber());
		MultipleClassPrintable.setMultiplePageLevel(Settings.getPrintSettings().getMultiplePageLevel());
		// Rows exist only after setDirectory, which also sets directory, so there is a folder name
		// to use.
		job.setJobName(directory.getName());
		job.setPrintable(multipleClassPrintable, pageFormat);
		job.print();
		return true;
	}

	public static void main(String[] args) {
		// Settings are loaded before the frame exists because the constructor reads the last
		// folder; the tests run OnShuttingDown by hand to write the settings back.
		Settings.load();
		Runtime.getRuntime().addShutdownHook(new OnShuttingDown());
		EventQueue.invokeLater(() -> new MainFrame().setVisible(true));
	}
}
