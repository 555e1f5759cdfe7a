/*
 * Backs a Swing table in which each row is a TableRowModel built from one entry of a FileList. The
 * number of columns is set through a static call on TableRowModel, while column names and classes
 * are added one at a time in column order. Only column 0 can be edited.
 */
package lu.ixridex.javasource.printer;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Table model for the table of classes / .java files
 */
public class ClassesTableModel implements TableModel {
	private ArrayList<TableModelListener> listeners;
	private ArrayList<TableRowModel> rows;
	private ArrayList<String> colNames;
	private ArrayList<Class> colClasses;

	public ClassesTableModel(int colCount) {
		listeners = new ArrayList<TableModelListener>();
		rows = new ArrayList<TableRowModel>();
		colNames = new ArrayList<String>();
		colClasses = new ArrayList<Class>();

		// Set through the class, not per instance, so this count applies to every
		// ClassesTableModel.
		TableRowModel.setColCount(colCount);
	}
	/**
	 * A null list keeps the current rows, but listeners are still notified.
	 */
	public void setTableData(FileList fileList) {
		if (fileList != null) {
			rows.clear();
			for (int i = 0; i < fileList.size(); i++) {
				rows.add(TableRowModel.getTableModel(fileList.get(i)));
			}
		}
		invokeListeners();
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public int getColumnCount() {
		return TableRowModel.getColCount();
	}

	@Override
	public String getColumnName(int columnIndex) {
		if (columnIndex >= 0) {
			// Names are indexed in the order addColumnName was called; an index with no added name
			// throws.
			return colNames.get(columnIndex);
		}
		return "";
	}
	public void addColumnName(String columnName) {
		colNames.add(columnName);
	}
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		if (columnIndex >= 0) {
			return colClasses.get(columnIndex);
		}
		return null;
	}
	public void addColumnClass(Class columnClass) {
		colClasses.add(columnClass);
	}
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			// Only the first column is editable
			return true;
		}
		// all other columns are not editable
		return false;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		return rows.get(rowIndex).get(columnIndex);
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			// store new value
			rows.get(rowIndex).set(columnIndex, aValue);
		}
	}

	@Override
	public void addTableModelListener(TableModelListener l) {
		listeners.add(l);
	}

	@Override
	public void removeTableModelListener(TableModelListener l) {
		listeners.remove(l);
	}
	public void sort() {
		Collections.sort(rows, new TableRowModelComparator());
	}
	private void invokeListeners() {
		for (TableModelListener l : listeners) {
			// Listeners receive a null event rather than a TableModelEvent.
			l.tableChanged(null);
		}
	}
	public TableRowModel getRow(int index) {
		return rows.get(index);
	}
}
