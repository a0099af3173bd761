package com.tf.showviewer.doc.beltran.handler;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGridColumn;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.text.TextTransferData;
import java.awt.Point;
import java.awt.Rectangle;

/** Finds cells of a table as (row, column) points and fits the grid to new table bounds. */
public class CellLocator {
	private CellLocator() {
	}

	/** The (row, column) of the cell, or null when it is not in the table. */
	public static Point locate(Beltran table, TableCell cell) {
		TableElementList<TableRow> rows = table.getTableRowList();
		for (int r = 0; r < rows.size(); r++) {
			int c = rows.get(r).getTableCellList().indexOf(cell);
			if (c >= 0)
				return new Point(r, c);
		}
		return null;
	}

	public static Point indexOf(Beltran table, TableCell cell) {
		return locate(table, cell);
	}

	/** The (row, column) of the cell whose text is the given document, or null. */
	public static Point locateCell(Beltran table, TextTransferData doc) {
		TableElementList<TableRow> rows = table.getTableRowList();
		for (int r = 0; r < rows.size(); r++) {
			TableElementList<TableCell> cells = rows.get(r).getTableCellList();
			for (int c = 0; c < cells.size(); c++)
				if (cells.get(c).getTextBody() != null && cells.get(c).getTextBody().getDefaultStyledDocument() == doc)
					return new Point(r, c);
		}
		return null;
	}

	/** The cell point of a caret position given as a point, a cell or a cell's document. */
	public static Point toCellPoint(Beltran table, Object position) {
		if (position instanceof Point)
			return new Point((Point) position);
		if (position instanceof TableCell)
			return locate(table, (TableCell) position);
		if (position instanceof TextTransferData)
			return locateCell(table, (TextTransferData) position);
		return new Point(0, 0);
	}

	/**
	 * Fits the table into the bounds: the columns are scaled to the new width when scaleWidth, the
	 * rows to the new height when scaleHeight; the table then takes the bounds' position and the
	 * grid's size. The view argument (the table's view) is not needed.
	 */
	public static void resize(Beltran table, Object view, Rectangle bounds, boolean scaleWidth, boolean scaleHeight) {
		if (scaleWidth) {
			long total = table.totalWidth();
			int n = table.getColumnSize(), left = bounds.width;
			for (int i = 0; i < n; i++) {
				TableGridColumn c = table.getTableGrid().getGridColumnList().get(i);
				long w = i == n - 1 ? left : total > 0 ? c.getWidth().getValue() * bounds.width / total : bounds.width / n;
				left -= w;
				c.setWidth(STCoordinate.valueOf(Math.max(w, 1)));
			}
		}
		if (scaleHeight) {
			long total = table.totalHeight();
			int n = table.getRowSize(), left = bounds.height;
			for (int i = 0; i < n; i++) {
				TableRow r = table.getTableRowList().get(i);
				long h = i == n - 1 ? left : total > 0 ? r.getRowHeight().getValue() * bounds.height / total : bounds.height / n;
				left -= h;
				r.setRowHeight(STCoordinate.valueOf(Math.max(h, 1)));
			}
		}
		table.getTableBounds().x = bounds.x;
		table.getTableBounds().y = bounds.y;
		table.fireTableBoundsChangeEvent();
	}

	public static void relocate(Beltran table, Object view, Rectangle bounds, boolean scaleWidth, boolean scaleHeight) {
		resize(table, view, bounds, scaleWidth, scaleHeight);
	}

	/** Fits the table into the bounds, scaling columns and rows. */
	public static void relocate(Beltran table, Rectangle bounds) {
		resize(table, null, bounds, true, true);
	}
}
