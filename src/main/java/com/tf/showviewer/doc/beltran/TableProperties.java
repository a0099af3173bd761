package com.tf.showviewer.doc.beltran;

import com.tf.showviewer.doc.beltran.context.FillContext;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleId;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleKey;

/** Table properties (a:tblPr): style options (first/last row and column, banding), fill, style id. */
public class TableProperties extends TableElement {
	private boolean firstRow = true, firstColumn, lastRow, lastColumn, bandedRows = true, bandedColumns;
	private FillContext fillContext;
	private TableStyleID tableStyleId = new TableStyleID(TableStyleId.DEFAULT);

	public TableProperties(String name) {
		super(name);
	}

	public boolean isFirstRow() {
		return firstRow;
	}

	public void setFirstRow(boolean b) {
		firstRow = b;
	}

	public boolean isFirstColumn() {
		return firstColumn;
	}

	public void setFirstColumn(boolean b) {
		firstColumn = b;
	}

	public boolean isLastRow() {
		return lastRow;
	}

	public void setLastRow(boolean b) {
		lastRow = b;
	}

	public boolean isLastColumn() {
		return lastColumn;
	}

	public void setLastColumn(boolean b) {
		lastColumn = b;
	}

	public boolean isBandedRows() {
		return bandedRows;
	}

	public void setBandedRows(boolean b) {
		bandedRows = b;
	}

	public boolean isBandedColumns() {
		return bandedColumns;
	}

	public void setBandedColumns(boolean b) {
		bandedColumns = b;
	}

	/** The table-wide background fill, or null. */
	public FillContext getFillContext() {
		return fillContext;
	}

	public void setFillContext(FillContext fillContext) {
		this.fillContext = fillContext;
	}

	public TableStyleID getTableStyleId() {
		return tableStyleId;
	}

	/** Sets the style; null (a style that is not built in, as undo records it) keeps the current one. */
	public void setTableStyleId(TableStyleKey key) {
		if (key != null)
			tableStyleId = new TableStyleID(key);
	}

	public Object clone() {
		TableProperties p = (TableProperties) super.clone();
		p.fillContext = fillContext == null ? null : fillContext.copy();
		return p;
	}
}
