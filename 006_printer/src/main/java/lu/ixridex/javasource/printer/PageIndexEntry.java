/*
 * Points an output page at child index1 and its page index2; MultipleClassPrintable uses -1 in
 * index2 for a blank page.
 */
package lu.ixridex.javasource.printer;

public class PageIndexEntry
{
    public int index1;
    public int index2;

    public PageIndexEntry(int index1, int index2)
    {
        this.index1 = index1;
        this.index2 = index2;
    }
}
