/*
 * Pairs the position of a printable with a page number inside that printable.
 */
package lu.ixridex.javasource.printer;

public class MultiplePageIndexEntry
{
    public int printableIndex;
    public int printablePageIndex;

    public MultiplePageIndexEntry(int printableIndex, int printablePageIndex)
    {
        this.printableIndex = printableIndex;
        this.printablePageIndex = printablePageIndex;
    }
}
