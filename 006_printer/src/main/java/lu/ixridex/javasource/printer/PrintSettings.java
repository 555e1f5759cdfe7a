/*
 * Holds the options for printing source: font and tab size, monochrome, header path style, page
 * multiple, date display and its pattern, multiple-page grouping and line numbers. The constructor
 * sets the defaults, and applyTo copies every value into another instance.
 */
package lu.ixridex.javasource.printer;

public class PrintSettings
{
    private int fontSize;
    private int tabSize;
    private boolean monoChrome;
    private boolean relativePathInHeader;
    private int pageMultiple;
    private boolean showDate;
    private String dateFormat;
    private int multiplePageNumber;
    private int multiplePageLevel;
    private boolean printLineNumbers;

    public PrintSettings()
    {
        fontSize = 10;
        tabSize = 4;
        monoChrome = false;
        relativePathInHeader = true;
        pageMultiple = 1;
        showDate = true;
        // Default date pattern, stored here only as text.
        dateFormat = "yyyy/MM/dd HH:mm:ss";
        // multiplePageNumber and multiplePageLevel both default to 1, the same as the static
        // defaults in MultipleClassPrintable, under which no blank pages are added.
        multiplePageNumber = 1;
        multiplePageLevel = 1;
        printLineNumbers = false;
    }

    public int getFontSize()
    {
        return fontSize;
    }

    public void setFontSize(int fontSize)
    {
        this.fontSize = fontSize;
    }

    public boolean isMonoChrome()
    {
        return monoChrome;
    }

    public void setMonoChrome(boolean monoChrome)
    {
        this.monoChrome = monoChrome;
    }

    public int getPageMultiple()
    {
        return pageMultiple;
    }

    public void setPageMultiple(int pageMultiple)
    {
        this.pageMultiple = pageMultiple;
    }

    public boolean isRelativePathInHeader()
    {
        return relativePathInHeader;
    }

    public void setRelativePathInHeader(boolean relativePathInHeader)
    {
        this.relativePathInHeader = relativePathInHeader;
    }

    public int getTabSize()
    {
        return tabSize;
    }

    public void setTabSize(int tabSize)
    {
        this.tabSize = tabSize;
    }

    public boolean isShowDate()
    {
        return showDate;
    }

    public String getDateFormat()
    {
        return dateFormat;
    }

    /**
     * The flag and the pattern are set together, so switching the date off still replaces the
     * stored pattern.
     */
    public void setShowDate(boolean showDate, String dateFormat)
    {
        this.showDate = showDate;
        this.dateFormat = dateFormat;
    }

    public int getMultiplePageLevel() {
		return multiplePageLevel;
	}

	public void setMultiplePageLevel(int multiplePageLevel) {
		this.multiplePageLevel = multiplePageLevel;
	}

	public int getMultiplePageNumber() {
		return multiplePageNumber;
	}

	public void setMultiplePageNumber(int multiplePageNumber) {
		this.multiplePageNumber = multiplePageNumber;
	}

	public boolean isPrintLineNumbers() {
		return printLineNumbers;
	}

	public void setPrintLineNumbers(boolean printLineNumbers) {
		this.printLineNumbers = printLineNumbers;
	}

	/**
	 * Overwrites all ten values of ps, and ps keeps its identity. showDate and dateFormat go
	 * through the one combined setter.
	 */
	public void applyTo(PrintSettings ps)
    {
        ps.setFontSize(fontSize);
        ps.setMonoChrome(monoChrome);
        ps.setPageMultiple(pageMultiple);
        ps.setRelativePathInHeader(relativePathInHeader);
        ps.setTabSize(tabSize);
        ps.setShowDate(showDate, dateFormat);
        ps.setMultiplePageNumber(multiplePageNumber);
        ps.setMultiplePageLevel(multiplePageLevel);
        ps.setPrintLineNumbers(printLineNumbers);
    }
}
