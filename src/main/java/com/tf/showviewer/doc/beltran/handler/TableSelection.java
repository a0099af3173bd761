/*
 * Takes a snapshot of a table's selected cells by reading every cell's selected flag once, in the
 * constructor. Later flag changes are not seen, and get always builds a new instance, so callers
 * take a fresh one each time. The cells and points lists run in parallel in row-major order, and
 * the four bound fields hold the selection's bounding rectangle. The many other factory and getter
 * names forward to get, hasSelection and the first-row, first-column and count methods.
 */
package com.tf.showviewer.doc.beltran.handler;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.text.TextTransferData;
import java.awt.Point;
import java.util.ArrayList;

/**
 * The selected cells of a table, read from the cells' selected flags when made. Points are
 * (row, column); cells are listed row by row.
 */
public class TableSelection {
	private final Beltran table;
	private final ArrayList<TableCell> cells = new ArrayList<>();
	private final ArrayList<Point> points = new ArrayList<>();
	/**
	 * These start values let the first selected cell set all four bounds through min and max.
	 */
	private int firstRow = Integer.MAX_VALUE, firstColumn = Integer.MAX_VALUE, lastRow = -1, lastColumn = -1;

	private TableSelection(Beltran table) {
		this.table = table;
		TableElementList<TableRow> rows = table.getTableRowList();
		for (int r = 0; r < rows.size(); r++) {
			TableElementList<TableCell> row = rows.get(r).getTableCellList();
			for (int c = 0; c < row.size(); c++) {
				if (!row.get(c).isSelected())
					continue;
				cells.add(row.get(c));
				points.add(new Point(r, c));
				firstRow = Math.min(firstRow, r);
				lastRow = Math.max(lastRow, r);
				firstColumn = Math.min(firstColumn, c);
				lastColumn = Math.max(lastColumn, c);
			}
		}
		// With nothing selected, the first row and column fall back to 0, and the last row and
		// column stay -1; the count getters still report 0 because they test hasSelection.
		if (points.isEmpty())
			firstRow = firstColumn = 0;
	}

	public static TableSelection get(Beltran table) {
		return new TableSelection(table);
	}

	public static TableSelection of(Beltran table) {
		return get(table);
	}

	public static TableSelection forTable(Beltran table) {
		return get(table);
	}

	public static TableSelection from(Beltran table) {
		return get(table);
	}

	public static TableSelection getInstance(Beltran table) {
		return get(table);
	}

	public static TableSelection create(Beltran table) {
		return get(table);
	}

	public static TableSelection createFor(Beltran table) {
		return get(table);
	}

	public Beltran getTable() {
		return table;
	}

	public boolean hasSelection() {
		return !points.isEmpty();
	}

	public boolean hasSelectedCells() {
		return hasSelection();
	}

	public boolean hasCellSelection() {
		return hasSelection();
	}

	public boolean isCellSelection() {
		return hasSelection();
	}

	public boolean isValid() {
		return hasSelection();
	}

	public boolean isSelectionValid() {
		return hasSelection();
	}

	/** True when every cell of the selection's bounding rectangle is selected. */
	public boolean isRectangular() {
		// Compares the number of selected cells with the area of the bounding rectangle. For
		// example, (0,0) and (1,1) give 2 rows × 2 columns = 4, which is not 2, so the result is
		// false.
		return hasSelection() && points.size() == getRowCount() * getColumnCount();
	}

	public int getFirstRow() {
		return firstRow;
	}

	public int getStartRow() {
		return firstRow;
	}

	public int getRow() {
		return firstRow;
	}

	public int getFirstColumn() {
		return firstColumn;
	}

	public int getStartColumn() {
		return firstColumn;
	}

	public int getStartCol() {
		return firstColumn;
	}

	public int getColumn() {
		return firstColumn;
	}

	/** Rows spanned by the selection (0 when nothing is selected). */
	public int getRowCount() {
		// For example, selecting cells in rows 2 and 4 gives 4 - 2 + 1 = 3, which counts row 3
		// even if none of its cells is selected.
		return hasSelection() ? lastRow - firstRow + 1 : 0;
	}

	public int getRowSpan() {
		return getRowCount();
	}

	public int getSelectedRowCount() {
		return getRowCount();
	}

	public int getColumnCount() {
		return hasSelection() ? lastColumn - firstColumn + 1 : 0;
	}

	public int getColumnSpan() {
		return getColumnCount();
	}

	public int getSelectedColumnCount() {
		return getColumnCount();
	}

	/**
	 * Returns a new list each time, so callers can change it without altering this snapshot.
	 */
	public ArrayList<TableCell> getSelectedCells() {
		return new ArrayList<>(cells);
	}

	public ArrayList<Point> getSelectedCellPoints() {
		// Each Point is copied as well, because Point is mutable and the stored points must stay
		// as read.
		ArrayList<Point> l = new ArrayList<>();
		for (Point p : points)
			l.add(new Point(p));
		return l;
	}

	public ArrayList<Point> getSelectedIndices() {
		return getSelectedCellPoints();
	}

	/** The selected cell points, kept to restore the selection on undo and redo. */
	public ArrayList<Point> getHandles() {
		return getSelectedCellPoints();
	}

	/** The text documents of the selected cells. */
	public ArrayList<TextTransferData> getSelectedDocuments() {
		ArrayList<TextTransferData> l = new ArrayList<>();
		// Each selected cell's text body is read without a check, so every selected cell is
		// expected to have one.
		for (TableCell c : cells)
			l.add(c.getTextBody().getDefaultStyledDocument());
		return l;
	}

	/** The heights (Long) of all rows of the table. */
	public ArrayList<Long> getRowHeights() {
		ArrayList<Long> l = new ArrayList<>();
		// Lists every row of the table, not only the selected ones, in index order. That matches
		// TableUpdater.setRowHeights, which sets the heights back by row index.
		for (TableRow r : table.getTableRowList())
			l.add(r.getRowHeight().getValue());
		return l;
	}
}
