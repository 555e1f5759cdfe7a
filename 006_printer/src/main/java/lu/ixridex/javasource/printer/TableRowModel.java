/*
 * Builds one table row per .java file, padding or cutting its cell values to the column count
 * shared by all rows.
 */
package lu.ixridex.javasource.printer;

import java.io.File;
import java.util.Arrays;

/**
 * One row of the classes table: column 0 is the print flag (checked at first), column 1 the class
 * name and column 2 the folder. The column count is shared by all rows.
 */
public class TableRowModel {
	private static int colCount;
	private File file;
	private Object[] values;

	public static void setColCount(int colCount) {
		TableRowModel.colCount = colCount;
	}

	public static int getColCount() {
		return colCount;
	}

	public static TableRowModel getTableModel(File file) {
		TableRowModel row = new TableRowModel();
		row.file = file;
		String name = file.getName();
		// The name must end in .java, whose five characters are cut off, e.g. A.java gives A;
		// Arrays.copyOf fills extra columns with null, and with colCount still 0 the row has no
		// cells and get throws.
		row.values = Arrays.copyOf(new Object[] { Boolean.TRUE, name.substring(0, name.length() - ".java".length()),
				file.getParent() }, colCount);
		return row;
	}

	public Object get(int columnIndex) {
		return values[columnIndex];
	}

	public void set(int columnIndex, Object value) {
		values[columnIndex] = value;
	}

	public File getFile() {
		return file;
	}
}
