/*
 * Holds the program's options as static shared state and persists them as a Java properties file.
 * load rebuilds the defaults and overlays each key found in the file, and save writes every option
 * back, so after a save the file lists all keys. Callers change the objects returned by the
 * getters in place, which is how dialogs and tests alter what printing later reads.
 */
package lu.ixridex.javasource.printer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The settings kept between runs: print settings, filter settings and the last folder. They are
 * stored as properties in the file named by the system property "javasource.printer.settings",
 * by default .javasourceprinter.properties in the user's home.
 */
public class Settings {
	private static PrintSettings printSettings = new PrintSettings();
	private static FilterSettings filterSettings = new FilterSettings();
	private static File lastDirectory;

	/**
	 * The system property is read on every call, so setting it before load or save redirects both,
	 * as the tests do.
	 */
	public static File getFile() {
		return new File(System.getProperty("javasource.printer.settings",
				new File(System.getProperty("user.home"), ".javasourceprinter.properties").getPath()));
	}

	/**
	 * Starts from the defaults and reads what the file holds; a missing file keeps the defaults.
	 */
	public static void load() {
		// Resetting first means a second load never keeps values from an earlier one.
		printSettings = new PrintSettings();
		filterSettings = new FilterSettings();
		lastDirectory = null;
		File file = getFile();
		if (!file.exists()) {
			return;
		}
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			p.load(in);
		} catch (Exception ex) {
			Logger.getLogger(Settings.class.getName()).log(Level.SEVERE, null, ex);
			return;
		}
		PrintSettings ps = printSettings;
		// Each key falls back to the value just reset, so a file missing a key keeps that key's
		// default.
		ps.setFontSize(getInt(p, "fontSize", ps.getFontSize()));
		ps.setTabSize(getInt(p, "tabSize", ps.getTabSize()));
		ps.setMonoChrome(getBoolean(p, "monoChrome", ps.isMonoChrome()));
		ps.setRelativePathInHeader(getBoolean(p, "relativePathInHeader", ps.isRelativePathInHeader()));
		ps.setPageMultiple(getInt(p, "pageMultiple", ps.getPageMultiple()));
		// Date visibility and format are set together; a missing dateFormat keeps the current one.
		ps.setShowDate(getBoolean(p, "showDate", ps.isShowDate()), p.getProperty("dateFormat", ps.getDateFormat()));
		ps.setMultiplePageNumber(getInt(p, "multiplePageNumber", ps.getMultiplePageNumber()));
		ps.setMultiplePageLevel(getInt(p, "multiplePageLevel", ps.getMultiplePageLevel()));
		ps.setPrintLineNumbers(getBoolean(p, "printLineNumbers", ps.isPrintLineNumbers()));
		FilterSettings fs = filterSettings;
		fs.setFilterComments(getBoolean(p, "filterComments", fs.isFilterComments()));
		fs.setFilterJavaDoc(getBoolean(p, "filterJavaDoc", fs.isFilterJavaDoc()));
		fs.setFilterDoubleBlankLine(getBoolean(p, "filterDoubleBlankLine", fs.isFilterDoubleBlankLine()));
		fs.setFilterGeneratedCodeVariables(getBoolean(p, "filterGeneratedCodeVariables", fs.isFilterGeneratedCodeVariables()));
		fs.setFilterGeneratedCodeOther(getBoolean(p, "filterGeneratedCodeOther", fs.isFilterGeneratedCodeOther()));
		if (p.getProperty("lastDirectory") != null) {
			lastDirectory = new File(p.getProperty("lastDirectory"));
		}
	}

	public static void save() {
		Properties p = new Properties();
		PrintSettings ps = printSettings;
		p.setProperty("fontSize", "" + ps.getFontSize());
		p.setProperty("tabSize", "" + ps.getTabSize());
		p.setProperty("monoChrome", "" + ps.isMonoChrome());
		p.setProperty("relativePathInHeader", "" + ps.isRelativePathInHeader());
		p.setProperty("pageMultiple", "" + ps.getPageMultiple());
		p.setProperty("showDate", "" + ps.isShowDate());
		p.setProperty("dateFormat", ps.getDateFormat());
		p.setProperty("multiplePageNumber", "" + ps.getMultiplePageNumber());
		p.setProperty("multiplePageLevel", "" + ps.getMultiplePageLevel());
		p.setProperty("printLineNumbers", "" + ps.isPrintLineNumbers());
		FilterSettings fs = filterSettings;
		p.setProperty("filterComments", "" + fs.isFilterComments());
		p.setProperty("filterJavaDoc", "" + fs.isFilterJavaDoc());
		p.setProperty("filterDoubleBlankLine", "" + fs.isFilterDoubleBlankLine());
		p.setProperty("filterGeneratedCodeVariables", "" + fs.isFilterGeneratedCodeVariables());
		p.setProperty("filterGeneratedCodeOther", "" + fs.isFilterGeneratedCodeOther());
		// A null folder is left out, and load then leaves lastDirectory null.
		if (lastDirectory != null) {
			p.setProperty("lastDirectory", lastDirectory.getPath());
		}
		// A write failure is logged and not thrown, so the caller never learns of it.
		try (OutputStream out = new FileOutputStream(getFile())) {
			p.store(out, "Java source printer settings");
		} catch (Exception ex) {
			Logger.getLogger(Settings.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	private static int getInt(Properties p, String key, int defaultValue) {
		// The default is turned into text and parsed back, e.g. default 10 gives "10" and then 10;
		// stored text that is not a decimal int makes parseInt throw NumberFormatException.
		return Integer.parseInt(p.getProperty(key, "" + defaultValue));
	}

	private static boolean getBoolean(Properties p, String key, boolean defaultValue) {
		// parseBoolean gives true only for "true" in any case, so any other stored text reads as
		// false rather than as the default.
		return Boolean.parseBoolean(p.getProperty(key, "" + defaultValue));
	}

	public static PrintSettings getPrintSettings() {
		return printSettings;
	}

	public static FilterSettings getFilterSettings() {
		return filterSettings;
	}

	public static File getLastDirectory() {
		return lastDirectory;
	}

	public static void setLastDirectory(File lastDirectory) {
		Settings.lastDirectory = lastDirectory;
	}
}
