/*
 * Drives MainFrame end to end against real files in a temporary folder: listing classes, printing
 * the checked ones to a PostScript stream and counting its pages, and keeping settings across a
 * simulated restart.
 */
package lu.ixridex.javasource.printer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.print.DocFlavor;
import javax.print.StreamPrintServiceFactory;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainFrameTest {
	@TempDir
	Path dir;

	@BeforeEach
	void settingsInTempDir() {
		// The property must be set before load so load and save both use the temporary file, and
		// load also resets the static settings left by the previous test.
		System.setProperty("javasource.printer.settings", dir.resolve("settings.properties").toString());
		Settings.load();
	}

	private File source(String path, int javaDocLines) throws Exception {
		StringBuilder code = new StringBuilder("/**\n");
		for (int i = 0; i < javaDocLines; i++) {
			code.append(" * doc line ").append(i).append("\n");
		}
		// The class name is the file name without its five-character .java suffix, so class and
		// file names match.
		String name = path.substring(path.lastIndexOf('/') + 1, path.length() - 5);
		code.append(" */\npublic class ").append(name).append(" {\n\tint x = 1; // comment\n}\n");
		Path file = dir.resolve("src/" + path);
		Files.createDirectories(file.getParent());
		return Files.writeString(file, code).toFile();
	}

	private static int printedPages(MainFrame frame) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrinterJob job = PrinterJob.getPrinterJob();
		// A stream print service writes PostScript to memory, so printing needs no printer and no
		// dialog.
		job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
				DocFlavor.SERVICE_FORMATTED.PRINTABLE, "application/postscript")[0].getPrintService(out));
		assertTrue(frame.printClasses(job));
		// Each page starts with a %%Page: marker; split with limit -1 yields one more piece than
		// there are markers, hence the minus one.
		return out.toString("ISO-8859-1").split("%%Page:", -1).length - 1;
	}

	@Test
	void listsTheClassesOfAFolder() throws Exception {
		source("b/B.java", 1);
		source("a/A.java", 1);
		// The text file must not become a row.
		Files.writeString(dir.resolve("src/notes.txt"), "not a class");
		MainFrame frame = new MainFrame();
		try {
			frame.setDirectory(dir.resolve("src").toFile());
			assertEquals(2, frame.classesTableModel.getRowCount());
			assertEquals("A", frame.classesTableModel.getValueAt(0, 1));
			assertEquals("B", frame.classesTableModel.getValueAt(1, 1));
			assertEquals(Boolean.TRUE, frame.classesTableModel.getValueAt(0, 0));
		} finally {
			frame.dispose();
		}
	}

	@Test
	void printsTheCheckedClassesWithTheFilter() throws Exception {
		source("A.java", 200);
		source("B.java", 1);
		source("C.java", 1);
		MainFrame frame = new MainFrame();
		try {
			frame.setDirectory(dir.resolve("src").toFile());
			// Unchecks C, the third row after sorting.
			frame.classesTableModel.setValueAt(Boolean.FALSE, 2, 0);
			// A's 200 JavaDoc lines spread it over several pages.
			assertTrue(printedPages(frame) > 3);
			Settings.getFilterSettings().setFilterJavaDoc(true);
			// With JavaDoc filtered out, A and B fit one page each.
			assertEquals(2, printedPages(frame));
			Settings.getPrintSettings().setMultiplePageNumber(2);
			// Each class now takes a whole multiple of 2 pages, so two one-page classes make 4.
			assertEquals(4, printedPages(frame));
		} finally {
			frame.dispose();
		}
	}

	@Test
	void keepsTheSettingsBetweenRuns() throws Exception {
		source("A.java", 1);
		MainFrame frame = new MainFrame();
		// setDirectory records the folder in Settings, which the restart below reopens.
		frame.setDirectory(dir.resolve("src").toFile());
		frame.dispose();
		Settings.getPrintSettings().setFontSize(14);
		Settings.getPrintSettings().setShowDate(false, "dd.MM.yyyy");
		Settings.getFilterSettings().setFilterComments(true);
		// Running the shutdown hook by hand writes the settings file as on exit.
		new OnShuttingDown().run();

		Settings.load();
		assertEquals(14, Settings.getPrintSettings().getFontSize());
		assertFalse(Settings.getPrintSettings().isShowDate());
		assertEquals("dd.MM.yyyy", Settings.getPrintSettings().getDateFormat());
		assertTrue(Settings.getFilterSettings().isFilterComments());
		// The new frame reopens the remembered folder by itself.
		MainFrame next = new MainFrame();
		try {
			assertEquals(1, next.classesTableModel.getRowCount());
		} finally {
			next.dispose();
		}
	}

	@Test
	void printsWithTheDefaultOrAnEmptyDateFooter() throws Exception {
		ClassPrintable classPrintable = new ClassPrintable(source("A.java", 1));
		BufferedImage image = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
		assertEquals(Printable.PAGE_EXISTS, classPrintable.print(image.createGraphics(), new PageFormat(), 0));
		// An empty date format must still let the page print.
		Settings.getPrintSettings().setShowDate(true, "");
		MainFrame frame = new MainFrame();
		try {
			frame.setDirectory(dir.resolve("src").toFile());
			assertEquals(1, printedPages(frame));
		} finally {
			frame.dispose();
		}
	}
}
