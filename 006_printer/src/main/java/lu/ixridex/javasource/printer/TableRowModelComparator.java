/*
 * Compares full paths ignoring case, so src/a/A.java sorts before src/b/B.java and two paths
 * differing only in case count as equal.
 */
package lu.ixridex.javasource.printer;

import java.util.Comparator;

/**
 * Orders the rows by file path, so the classes of one folder stay together.
 */
public class TableRowModelComparator implements Comparator<TableRowModel> {
	@Override
	public int compare(TableRowModel row1, TableRowModel row2) {
		return row1.getFile().getPath().compareToIgnoreCase(row2.getFile().getPath());
	}
}
