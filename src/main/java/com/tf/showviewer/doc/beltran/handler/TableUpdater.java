package com.tf.showviewer.doc.beltran.handler;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import java.awt.Point;
import java.util.List;

/** Changes the cell selection of a table and keeps its merge flags and bounds up to date. */
public class TableUpdater {
	private final Beltran table;

	public TableUpdater(Beltran table) {
		this.table = table;
	}

	private TableCell cell(int row, int col) {
		return table.getTableRowList().get(row).getTableCellList().get(col);
	}

	/** Adds the cell at (row, col) to the selection, with the whole merged area it belongs to. */
	public void selectCell(int row, int col) {
		Point o = origin(table, row, col);
		TableCell c = cell(o.x, o.y);
		int rs = Math.max(1, c.getRowSpan()), gs = Math.max(1, c.getGridSpan());
		for (int r = o.x; r < Math.min(o.x + rs, table.getRowSize()); r++)
			for (int k = o.y; k < Math.min(o.y + gs, table.getColumnSize()); k++)
				cell(r, k).setSelected(true);
	}

	/** Adds the cells at the (row, column) points; with wholeAreas, their merged areas too. */
	public void selectCells(List<Point> points, boolean wholeAreas) {
		for (Point p : points)
			if (p.x >= 0 && p.y >= 0 && p.x < table.getRowSize() && p.y < table.getColumnSize()) {
				if (wholeAreas)
					selectCell(p.x, p.y);
				else
					cell(p.x, p.y).setSelected(true);
			}
	}

	/** Makes the cell at (row, col) (and its merged area) the only selected one. */
	public void updateCellSelection(int row, int col) {
		clearSelection(table);
		selectCell(row, col);
	}

	/** Makes the cells at the points the selection (replacing the old one). */
	@SuppressWarnings("unchecked")
	public void updateCells(List points, boolean wholeAreas) {
		clearSelection(table);
		selectCells(points, wholeAreas);
	}

	public void update(List points, boolean wholeAreas) {
		updateCells(points, wholeAreas);
	}

	/** Restores a selection saved with TableSelection.getHandles(). */
	@SuppressWarnings("unchecked")
	public void selectHandles(List handles, boolean wholeAreas) {
		if (handles != null)
			selectCells(handles, wholeAreas);
	}

	/** Selects every cell of the rows first..last (inclusive). */
	public void selectRows(int first, int last) {
		for (int r = Math.max(0, first); r <= last && r < table.getRowSize(); r++)
			for (TableCell c : table.getTableRowList().get(r).getTableCellList())
				c.setSelected(true);
	}

	public void selectRowRange(int first, int last) {
		selectRows(first, last);
	}

	/** Sets the row heights (Long values, one per row); fires a bounds change when notify. */
	public void setRowHeights(List heights, boolean notify) {
		TableElementList<TableRow> rows = table.getTableRowList();
		for (int i = 0; i < rows.size() && i < heights.size(); i++)
			rows.get(i).setRowHeight(STCoordinate.valueOf(((Number) heights.get(i)).longValue()));
		if (notify)
			table.fireTableBoundsChangeEvent();
	}

	/** The (row, column) of the cell whose merged area holds (row, col). */
	public static Point origin(Beltran table, int row, int col) {
		TableElementList<TableRow> rows = table.getTableRowList();
		int r = row, c = col;
		while (c > 0 && rows.get(r).getTableCellList().get(c).isHorizontalMerge())
			c--;
		while (r > 0 && rows.get(r).getTableCellList().get(c).isVerticalMerge())
			r--;
		return new Point(r, c);
	}

	public static void clearSelection(Beltran table) {
		for (TableRow r : table.getTableRowList())
			for (TableCell c : r.getTableCellList())
				c.setSelected(false);
	}

	public static void resetSelection(Beltran table) {
		clearSelection(table);
	}

	/**
	 * Makes the merge flags agree with the spans: cells covered by a spanning cell are flagged
	 * hMerge (right of its column) and/or vMerge (below its row); other cells lose both flags.
	 * Spans reaching past the table are cut to it.
	 */
	public static void refreshSpans(Beltran table) {
		int rows = table.getRowSize(), cols = table.getColumnSize();
		boolean[][] covered = new boolean[rows][cols];
		for (int r = 0; r < rows; r++) {
			TableElementList<TableCell> cells = table.getTableRowList().get(r).getTableCellList();
			for (int c = 0; c < cols && c < cells.size(); c++) {
				if (covered[r][c])
					continue;
				TableCell o = cells.get(c);
				o.setHorizontalMerge(false);
				o.setVerticalMerge(false);
				if (o.getRowSpan() > rows - r)
					o.setRowSpan(rows - r);
				if (o.getGridSpan() > cols - c)
					o.setGridSpan(cols - c);
				int rs = Math.max(1, o.getRowSpan()), gs = Math.max(1, o.getGridSpan());
				for (int i = r; i < r + rs; i++) {
					TableElementList<TableCell> l = table.getTableRowList().get(i).getTableCellList();
					for (int k = c; k < c + gs && k < l.size(); k++) {
						if (i == r && k == c)
							continue;
						covered[i][k] = true;
						l.get(k).setHorizontalMerge(k > c);
						l.get(k).setVerticalMerge(i > r);
					}
				}
			}
		}
	}

	public static void validate(Beltran table) {
		refreshSpans(table);
	}

	/** Readies the table for inserting rows or columns: spans are made consistent, the selection cleared for the new cells. */
	public static void prepare(Beltran table) {
		refreshSpans(table);
		clearSelection(table);
	}

	/** Readies a table whose every row (or column) is to go for deleting as a whole shape: its cell selection is dropped. */
	public static void prepareDeletion(Beltran table) {
		clearSelection(table);
	}

	/** Ends text editing in the table. */
	public static void finishEditing(Beltran table) {
		table.setEditing(false);
	}

	/** Tells the table's views that cells and bounds changed. */
	public static void refresh(Beltran table) {
		table.fireTableCellChangeEvent();
		table.fireTableBoundsChangeEvent();
	}

	public static void refreshTable(Beltran table) {
		refresh(table);
	}

	public static void update(Beltran table) {
		refresh(table);
	}

	public static void relayout(Beltran table) {
		table.fireTableBoundsChangeEvent();
	}
}
