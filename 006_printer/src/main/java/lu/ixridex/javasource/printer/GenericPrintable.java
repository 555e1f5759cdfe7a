/*
 * A Printable that can also say whether a given page index exists.
 */
package lu.ixridex.javasource.printer;

import java.awt.print.Printable;

public interface GenericPrintable extends Printable
{
    public boolean pageExists(int page);
}
