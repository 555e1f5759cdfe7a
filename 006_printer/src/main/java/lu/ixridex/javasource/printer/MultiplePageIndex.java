/*
 * Grows a list that maps output page numbers to MultiplePageIndexEntry values, preset with page 0
 * mapped to (0, 0).
 */
package lu.ixridex.javasource.printer;

import java.util.ArrayList;

public class MultiplePageIndex
{
    private ArrayList<MultiplePageIndexEntry> pages;

    public MultiplePageIndex()
    {
        pages = new ArrayList<MultiplePageIndexEntry>();
        pages.add(new MultiplePageIndexEntry(0, 0));
    }

    public void set(int page, MultiplePageIndexEntry pageEntry)
    {
        if (page >= pages.size())
        {
            // Setting page 3 on a one-entry list fills positions 1 and 2 with null before adding
            // the entry. get returns null for those holes and for pages past the end.
            for (int i = pages.size(); i < page; i++)
            {
                pages.add(null);
            }
            pages.add(pageEntry);
        }
        else
        {
            pages.set(page, pageEntry);
        }
    }

    public MultiplePageIndexEntry get(int page)
    {
        if (page >= pages.size()) return null;
        return pages.get(page);
    }
}
