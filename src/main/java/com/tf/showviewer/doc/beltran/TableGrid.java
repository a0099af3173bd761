/*
 * Keeps the table's columns in order, each holding a width; BeltranFactory adds one per column.
 * copyTableGrid builds a new grid whose list is copied entry by entry through copyList.
 */
package com.tf.showviewer.doc.beltran;

/** The column grid of a table (a:tblGrid). */
public class TableGrid extends TableElement {
	private TableElementList<TableGridColumn> columns = new TableElementList<>();

	public TableGrid(String name) {
		super(name);
	}

	public TableElementList<TableGridColumn> getGridColumnList() {
		return columns;
	}

	public void addGridColumn(TableGridColumn c) {
		columns.add(c);
	}

	/**
	 * Index follows ArrayList rules: 0 to size inclusive.
	 */
	public void addGridColumn(int index, TableGridColumn c) {
		columns.add(index, c);
	}

	public void removeGridColumn(int index) {
		columns.remove(index);
	}

	public TableGrid copyTableGrid() {
		TableGrid g = new TableGrid(name);
		g.columns = columns.copyList();
		return g;
	}
}
