package com.tf.showviewer.doc.beltran;

import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;

/** A table row (a:tr): its height (twips) and one cell per grid column. */
public class TableRow extends TableElement {
	private STCoordinate rowHeight = STCoordinate.valueOf(0);
	private TableElementList<TableCell> cells = new TableElementList<>();

	public TableRow(String name) {
		super(name);
	}

	public STCoordinate getRowHeight() {
		return rowHeight;
	}

	public void setRowHeight(STCoordinate rowHeight) {
		this.rowHeight = rowHeight;
	}

	public TableElementList<TableCell> getTableCellList() {
		return cells;
	}

	@SuppressWarnings("unchecked")
	public void setTableCellList(TableElementList cells) {
		this.cells = cells;
	}

	public void addTableCell(TableCell cell) {
		cells.add(cell);
	}

	public void removeTableCell(int index) {
		cells.remove(index);
	}

	/** A copy of the row and its cells; cell texts are kept only when withText. */
	public TableRow copyRow(boolean withText) {
		TableRow r = new TableRow(name);
		r.rowHeight = rowHeight;
		for (TableCell c : cells)
			r.cells.add(c.copyCell(withText));
		return r;
	}

	public Object clone() {
		return copyRow(true);
	}
}
