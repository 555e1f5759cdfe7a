/*
 * Holds five on/off choices for which parts of source text are filtered out, with their defaults,
 * and copies them to another instance through applyTo. FilterSettingsDialog uses that copy to edit
 * a working object and writes it back only when OK is pressed.
 */
package lu.ixridex.javasource.printer;

public class FilterSettings
{
    /**
     * By default only double blank lines and the other generated code are filtered; comments,
     * JavaDoc and generated component declarations are not.
     */
    private boolean filterComments = false;
    private boolean filterJavaDoc = false;
    private boolean filterDoubleBlankLine = true;
    private boolean filterGeneratedCodeVariables = false;
    private boolean filterGeneratedCodeOther = true;


    public boolean isFilterJavaDoc()
    {
        return filterJavaDoc;
    }

    public void setFilterJavaDoc(boolean filerJavaDoc)
    {
        this.filterJavaDoc = filerJavaDoc;
    }

    public boolean isFilterDoubleBlankLine()
    {
        return filterDoubleBlankLine;
    }

    public void setFilterDoubleBlankLine(boolean filterDoubleBlankLine)
    {
        this.filterDoubleBlankLine = filterDoubleBlankLine;
    }

    public boolean isFilterComments()
    {
        return filterComments;
    }

    public void setFilterComments(boolean filterComments)
    {
        this.filterComments = filterComments;
    }

	/**
	 * @return the filterGeneratedCodeOther
	 */
	public boolean isFilterGeneratedCodeOther() {
		return filterGeneratedCodeOther;
	}

	/**
	 * @param filterGeneratedCodeOther the filterGeneratedCodeOther to set
	 */
	public void setFilterGeneratedCodeOther(boolean filterGeneratedCodeOther) {
		this.filterGeneratedCodeOther = filterGeneratedCodeOther;
	}

	/**
	 * @return the filterGeneratedCodeVariables
	 */
	public boolean isFilterGeneratedCodeVariables() {
		return filterGeneratedCodeVariables;
	}

	/**
	 * @param filterGeneratedCodeVariables the filterGeneratedCodeVariables to set
	 */
	public void setFilterGeneratedCodeVariables(boolean filterGeneratedCodeVariables) {
		this.filterGeneratedCodeVariables = filterGeneratedCodeVariables;
	}

	/**
	 * Overwrites all five flags of fs with this object's values. fs keeps its identity, so anyone
	 * holding it sees the change. Passing this object itself leaves it unchanged.
	 */
	public void applyTo(FilterSettings fs)
    {
        fs.setFilterDoubleBlankLine(filterDoubleBlankLine);
        fs.setFilterComments(filterComments);
        fs.setFilterJavaDoc(filterJavaDoc);
        fs.setFilterGeneratedCodeOther(filterGeneratedCodeOther);
        fs.setFilterGeneratedCodeVariables(filterGeneratedCodeVariables);
    }
}
