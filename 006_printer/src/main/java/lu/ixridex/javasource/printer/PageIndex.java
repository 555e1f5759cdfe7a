/*
 * Maps each output page number to a PageIndexEntry in a growable list that starts with page 0
 * mapped to (0, 0).
 */
package lu.ixridex.javasource.printer;

import java.util.ArrayList;

public class PageIndex
{
    private ArrayList<PageIndexEntry> entries;

    public PageIndex()
    {
        entries = new ArrayList<PageIndexEntry>();
        entries.add(new PageIndexEntry(0, 0));
    }

    public void set(int page, PageIndexEntry indexEntry)
    {
        if (page >= entries.size())
        {
            // A gap is padded with null: set(3, e) on a one-entry list adds nulls at 1 and 2, and
            // get treats those like pages beyond the end.
            for (int i = entries.size(); i < page; i++)
            {
                entries.add(null);
            }
            entries.add(indexEntry);
        }
        else
        {
            entries.set(page, indexEntry);
        }
    }

    public PageIndexEntry get(int page)
    {
        if (page >= entries.size()) return null;
        return entries.get(page);
    }
}
