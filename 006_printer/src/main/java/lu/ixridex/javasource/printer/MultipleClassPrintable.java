/*
 * Prints a sequence of child printables one after another as a single page sequence. It can pad
 * with blank pages so that each child starts on a multiple of a page count. The page index maps
 * each output page to a child and a page within it, and print fills it one page ahead, so pages
 * must be printed in order from 0 for later ones to be found.
 */
package lu.ixridex.javasource.printer;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;

public class MultipleClassPrintable implements GenericPrintable
{
    private ArrayList<GenericPrintable> printables;
    private PageIndex pageIndex;
    private int level;
    /**
     * Shared by all instances. Only an instance whose level equals multiplePageLevel pads its
     * children to multiples of multiplePageNumber; any other instance uses a break of 1, which
     * never pads.
     */
    private static int multiplePageLevel = 1;
    private static int multiplePageNumber = 1;

    public MultipleClassPrintable()
    {
        printables = new ArrayList<GenericPrintable>();
        level = 1;
    }

	/**
	 * @param level the level to set
	 */
	public void setLevel(int level) {
		this.level = level;
	}

	public static void setMultiplePageLevel(int multiplePageLevel) {
		MultipleClassPrintable.multiplePageLevel = multiplePageLevel;
	}

	/**
	 * @param multiplePageNumber the multiplePageNumber to set
	 */
	public static void setMultiplePageNumber(int multiplePageNumber) {
		MultipleClassPrintable.multiplePageNumber = multiplePageNumber;
	}

	/**
     * @return value as specified by the Printable.print() method
     */
    public int print(Graphics graphics, PageFormat pageFormat,
        final int page) throws PrinterException
    {
        if (pageIndex == null)
        {
            pageIndex = new PageIndex();
        }

        // Requires at least one child, because page 0 maps to child 0, page 0.
        PageIndexEntry pageIndexEntry = pageIndex.get(page);

        if (pageIndexEntry == null)
        {
            return Printable.NO_SUCH_PAGE;
        }

        // print this printable's page and note whether it has a following page
        boolean nextPageForThisPrintableExists = false;
        // An entry with index2 of -1 is a blank padding page: nothing is drawn, yet the page still
        // counts as existing.
        if (pageIndexEntry.index2 >= 0)
        {
            GenericPrintable genericPrintable = printables
                .get(pageIndexEntry.index1);
            genericPrintable.print(graphics, pageFormat, pageIndexEntry.index2);
            if (genericPrintable.pageExists(pageIndexEntry.index2 + 1))
            {
                pageIndex.set(page + 1, new PageIndexEntry(pageIndexEntry.index1,
                		pageIndexEntry.index2 + 1));
                nextPageForThisPrintableExists = true;
            }
        }

        if (!nextPageForThisPrintableExists)
        {
        	// Example with a break of 2: a child whose last page lands on output page 2 gives (2 +
        	// 1) % 2 = 1, so page 3 becomes blank. At page 3, (3 + 1) % 2 = 0, and the next child
        	// starts on page 4.
        	int multiplePageBreak = 1;
        	if (level == multiplePageLevel)
        		multiplePageBreak = multiplePageNumber;
            if ((page + 1) % multiplePageBreak != 0)
            {
                pageIndex.set(page + 1, new PageIndexEntry(pageIndexEntry.index1, -1));
            }

            else
            {
                // After the last child no entry is set, so the following page returns
                // NO_SUCH_PAGE.
                if (pageIndexEntry.index1 < printables.size() - 1)
                {
                    pageIndex.set((page + 1), new PageIndexEntry(pageIndexEntry.index1 + 1, 0));
                }
            }
        }

        return Printable.PAGE_EXISTS;
    }

    public boolean pageExists(int page)
    {
        // Page 0 always exists. Any other page is then looked up in pageIndex, which is created
        // here if print has not run yet.
        if (page == 0) return true;

        if (pageIndex == null)
        {
            pageIndex = new PageIndex();
        }

        PageIndexEntry pageEntry = pageIndex.get(page);

        if (pageEntry == null)
        {
            int multiplePageBreak = 1;
        	if (level == multiplePageLevel)
        		multiplePageBreak = multiplePageNumber;
        	// A page not yet indexed is reported to exist only when it is not a multiple of the
        	// break; with a break of 1 that is never the case.
        	return page % multiplePageBreak != 0;
        }
        
        return true;
    }

    public boolean add(GenericPrintable e)
    {
        return printables.add(e);
    }

    public int size()
    {
        return printables.size();
    }
}
