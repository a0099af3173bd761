/*
 * Static entry points for table edits on a Beltran table and its BeltranView, plus one instance
 * method that merges the current selection through TableCellMerger. Several operations first turn
 * the caret's cell into the selection when the editing element reports a changed selection. They
 * then read TableSelection.get(table) and hand the structural work to TableCellSplitter,
 * CellSplitter, TableEditor or TableUpdater, followed by TableUpdater.refreshSpans or
 * TableLayout.relayout. The undo-recording paths take copies of the grid, row list and outline
 * bounds before and after the change and store them in a TableCellUndoEdit, between beginUpdate
 * and endUpdate of the undo manager.
 */
package com.tf.show.slideview.drawingview.beltran.handler;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingElement;
import com.tf.drawing.handler.ShapeEdit;
import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableCellProperties;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGrid;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.TextBody;
import com.tf.showviewer.doc.beltran.handler.CellLocator;
import com.tf.showviewer.doc.beltran.handler.TableLayout;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.text.CellSelection;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class handles table operations.
 * 
 * 
 * 
 */
public class TableHandler {
	public static final Integer DEFAULT_THRESHOLD = 330;

	/**
	 * The table that TableCellMerger reads through getTable; in this code it is set only by the
	 * constructor.
	 */
	private Beltran table = null;

	/**
	 * The constructor.
	 * 
	 * @param table
	 */
	public TableHandler(Beltran table) {
		this.table = table;
	}

	public static void mergeCells(Beltran table, BeltranView tableView, int hDir, int vDir) {
		// update the cell selection from the caret position first
		if (tableView.getEditingElement().isSelectionChanged()) {
			tableView.getEditingElement().setSelectionChanged(false);

			java.awt.Point cp = tableView.getCaretCellPoint();
			new TableUpdater(table).updateCellSelection(cp.x, cp.y);
		}

		TableSelection sel = TableSelection.get(table);
		if (sel.hasSelectedCells()) {
			if (hDir > 1) {

				TableCellSplitter.splitSelection(table, tableView, hDir);
			}

			if (vDir > 1) {

				CellSplitter.splitSelectedCells(table, tableView, vDir);
			}
		} else {
			// With no selected cells, spans are refreshed before, between and after the two steps,
			// so each step reads spans recomputed from the previous step's result.
			TableUpdater.refreshSpans(table);

			if (hDir > 1) {
				TableCellSplitter.splitSelection(table, tableView, hDir);
			}

			TableUpdater.refreshSpans(table);

			if (vDir > 1) {

				CellSplitter.splitSelectedCells(table, tableView, vDir);
			}

			TableUpdater.refreshSpans(table);
		}
	}

	public static void mergeRange(Beltran table, BeltranView tableView, Point start, Point end, Integer hDir) {
		// Runs split() on a TableCellSplitter built for the start–end range and hDir; nothing else
		// is changed here.
		TableCellSplitter splitter = new TableCellSplitter(table, tableView, start, end, hDir);
		splitter.split();
		return;
	}

	public static void mergeRangeAt(Beltran table, BeltranView tableView, int hDir, int vDir, int position) {
		TableCellSplitter.detachMergedCell(table, tableView, hDir, vDir, position);
	}

	public static void splitRange(Beltran table, BeltranView tableView, Point start, Point end, Integer hDir) {
		// Runs splitInTwo() on a CellSplitter built for the start–end range and hDir.
		CellSplitter splitter = new CellSplitter(table, tableView, start, end, hDir);
		splitter.splitInTwo();
		return;
	}

	public static void splitRangeAt(Beltran table, BeltranView tableView, int hDir, int vDir, int position) {
		CellSplitter.extendHorizontalSpan(table, tableView, hDir, vDir, position);
	}

	/**
	 * Passes a null marker only to reach TableCellMerger's package constructor; the merger works
	 * on this handler's table.
	 */
	public void mergeSelection() {
		(new TableCellMerger(this, null)).applyMerge();
	}

	/**
	 * Builds a new cell from a template: a clone of its cell properties, a text body from
	 * cloneWithOutText, and both spans set to 0, the value applyMerge gives to covered cells.
	 */
	static TableCell cloneCellWithoutText(TableCell templateCell) {
		TableCell ret = new TableCell("tc");
		TableCellProperties tableCellProperties = (TableCellProperties) templateCell.getTableCellProperties().clone();
		ret.setTableCellProperties(tableCellProperties);
		TextBody txtBody = templateCell.getTextBody().cloneWithOutText();
		ret.setTextBody(txtBody);

		ret.setRowSpan(0);
		ret.setGridSpan(0);
		return ret;
	}

	public static void mergeSelectionWithUndo(ShowEditorContext sec, ShowDocument2 doc, Beltran beltran, BeltranView beltranView, Direction dir) {
		// Batch editing and the undo manager's update enclose the whole edit and are closed in
		// reverse order after the edit is added.
		ShowUtil.setBatchEditing(true);

		sec.getUndoManager().beginUpdate();

		TableCellUndoEdit undoEdit = new TableCellUndoEdit(sec, doc, beltran);

		undoEdit.begin();

		TableSelection selection = TableSelection.get(beltran);
		Point start = null;
		int count = 1;
		if (selection.hasSelectedCells()) {
			// start is built as Point(first row, first column), so its x holds the row index here.
			// count is the selected column count for Left or Right and the row count otherwise;
			// for 3 rows × 2 columns and Direction.Up, that gives 3.
			int col = selection.getFirstRow();
			int row = selection.getFirstColumn();
			start = new Point(col, row);
			if (Direction.Left == dir || Direction.Right == dir) {
				count = selection.getColumnCount();
			} else {
				count = selection.getRowCount();
			}

		} else {
			// Without selected cells, start comes from the caret's cell only when the
			// selection-changed flag is set; otherwise start stays null and count stays 1.
			DrawingElement content = beltranView.getEditingElement();
			if (content.isSelectionChanged()) {
				content.setSelectionChanged(false);

				Point cp = CellLocator.toCellPoint(beltran, beltranView.getCaretPosition((CellSelection) content));
				start = new Point(cp.x, cp.y);
			}
		}

		// The pre-change copies must be taken before computeMergeCount alters the table, and the
		// post-change copies after relayout, so the undo edit holds both laid-out states.
		BoundsRectangle preModelOutlineBounds = new BoundsRectangle(beltran.getOutline().getShape().getBounds());
		TableGrid preGrid = beltran.getTableGrid().copyTableGrid();
		TableElementList preRowList = beltran.getTableRowList().copyList();

		// computeMergeCount forwards start, dir and count to TableEditor.insertRowsOrColumns; its
		// int result is not used here.
		computeMergeCount(beltran, beltranView, start, dir, count);

		TableLayout.relayout(beltran);

		BoundsRectangle postModelOutlineBounds = new BoundsRectangle(beltran.getOutline().getShape().getBounds());
		TableGrid postGrid = beltran.getTableGrid().copyTableGrid();
		TableElementList postRowList = beltran.getTableRowList().copyList();

		undoEdit.setOutlineBounds(preModelOutlineBounds, postModelOutlineBounds);
		undoEdit.setTableGrids(preGrid, postGrid);
		undoEdit.setRowLists(preRowList, postRowList);

		undoEdit.setChanged(true);

		undoEdit.end();

		sec.getUndoManager().addEdit(undoEdit);

		sec.getUndoManager().endUpdate();
		ShowUtil.setBatchEditing(false);
		sec.getEditorUI().getDrawingEditor().getEditSupport().postEdit(new ShapeEdit(sec, beltran, 8));
	}

	public static int computeMergeCount(Beltran beltran, BeltranView beltranView, Point start, Direction dir, int count) {
		return TableEditor.insertRowsOrColumns(beltran, beltranView, start, dir, count);
	}

	public static void splitSelectionWithUndo(ShowEditorContext sec, ShowDocument2 doc, Beltran beltran, BeltranView beltranView, boolean nullableRowMode) {
		DrawingElement content = beltranView.getEditingElement();
		// This is the same caret-to-selection sync as in mergeCells; with no selected cells
		// afterwards, the method returns with nothing changed and no undo entry.
		if (content.isSelectionChanged()) {
			content.setSelectionChanged(false);

			java.awt.Point cp = beltranView.getCaretCellPoint();
			TableUpdater tab = new TableUpdater(beltran);
			tab.updateCellSelection(cp.x, cp.y);
		}

		TableSelection selection = TableSelection.get(beltran);

		if (!selection.hasSelectedCells()) {
			return;
		}

		// If isFullSelection finds a whole column (row mode) or a whole row (column mode)
		// selected, the table is prepared for deletion and ShowActions.deleteSelection runs
		// instead; that path adds no TableCellUndoEdit here.
		boolean isEntireColumnOrRowSelection = isFullSelection(beltran, nullableRowMode, selection);
		if (isEntireColumnOrRowSelection) {
			TableUpdater.prepareDeletion(beltran);

			ShowActions.deleteSelection(sec);
			return;
		} else {
			sec.getUndoManager().beginUpdate();

			TableCellUndoEdit undoEdit = new TableCellUndoEdit(sec, doc, beltran);

			undoEdit.begin();

			// make undo
			TableGrid preGrid = beltran.getTableGrid().copyTableGrid();
			TableElementList preRowList = beltran.getTableRowList().copyList();
			BoundsRectangle preModelOldOutlineBounds = new BoundsRectangle(beltran.getOutline().getRectangle());

			// true removes rows and false removes columns. Ranges include the start and exclude
			// the end: a rectangular selection starting at row 1 with 2 rows calls
			// removeRows(beltran, 1, 3).
			if (nullableRowMode) {
				int startRow;
				int endRow;
				if (selection.isRectangular()) {
					// Rectangle
					int row = selection.getFirstRow();
					int height = selection.getRowCount();
					startRow = row;
					endRow = startRow + height;
				} else {
					// For a non-rectangular selection, the row range comes from the column with
					// the fewest selected cells.
					Point hrange = findColumnRange(beltran, selection);
					startRow = hrange.x;
					endRow = hrange.y;
				}
				TableEditor.removeRows(beltran, startRow, endRow);
			} else {
				int startColumn;
				int endColumn;
				if (selection.isRectangular()) {
					// Rectangle
					int col = selection.getFirstColumn();
					int width = selection.getColumnCount();

					startColumn = col;
					endColumn = startColumn + width;
				} else {
					// Likewise, the column range comes from the row with the fewest selected
					// cells.
					Point hrange = findRowRange(beltran, selection);
					startColumn = hrange.x;
					endColumn = hrange.y;
				}

				TableEditor.removeColumns(beltran, startColumn, endColumn);
			}

			// Spans are recomputed, the caret is put at cell (0,0) and the table is relaid out
			// before the post-change copies are taken.
			TableUpdater.refreshSpans(beltran);

			beltranView.setCaretCellPoint(new Point(0, 0));
			TableLayout.relayout(beltran);

			// make undo.
			TableGrid postGrid = beltran.getTableGrid().copyTableGrid();
			TableElementList postRowList = beltran.getTableRowList().copyList();
			BoundsRectangle postModelOldOutlineBounds = new BoundsRectangle(beltran.getOutline().getRectangle());
			undoEdit.setTableGrids(preGrid, postGrid);
			undoEdit.setRowLists(preRowList, postRowList);
			undoEdit.setOutlineBounds(preModelOldOutlineBounds, postModelOldOutlineBounds);
			undoEdit.setChanged(true);

			undoEdit.end();

			sec.getUndoManager().addEdit(undoEdit);

			sec.getUndoManager().endUpdate();
			sec.getEditorUI().getDrawingEditor().getEditSupport().postEdit(new ShapeEdit(sec, beltran, 8));
			return;
		}
	}

	public static void insertCells(Beltran beltran, BeltranView beltranView) {
		// The only action is TableEditor.equalizeColumnWidths on the table and view.
		TableEditor.equalizeColumnWidths(beltran, beltranView);
	}

	public static void deleteCells(Beltran beltran, BeltranView beltranView) {
		// The only action is TableEditor.equalizeRowHeights on the table and view.
		TableEditor.equalizeRowHeights(beltran, beltranView);
	}

	private static boolean isFullSelection(Beltran beltran, boolean nullableRowMode, TableSelection selection) {
		// In row mode, the result is true only when the selection is as tall as the table and at
		// least one column has every cell selected. In column mode, it is true only when the
		// selection is as wide as the table and at least one row has every cell selected. Example:
		// a 3 × 4 table in row mode, with 3 selected rows and all of column 2 selected, gives
		// true.
		boolean isEntireColumnOrRowSelection = false;
		rootLoop: if (nullableRowMode) {
			int selectedRowHeight = selection.getRowCount();
			int tableHeight = beltran.getRowSize().intValue();
			if (selectedRowHeight == tableHeight) {
				TableElementList rowList = beltran.getTableRowList();
				int cols = beltran.getColumnSize().intValue();
				// crow is a column index; the labelled break leaves the whole if block at the
				// first fully selected column.
				for (int crow = 0; crow < cols; crow++) {
					boolean selectedMode = true;
					int rows = beltran.getRowSize().intValue();
					for (int row = 0; row < rows; row++) {
						TableRow tableRow = (TableRow) rowList.get(row);
						TableCell cell = tableRow.getTableCellList().get(crow);
						if (!cell.isSelected()) {
							selectedMode = false;
							break;
						}
					}
					if (selectedMode) {
						// Entire column
						isEntireColumnOrRowSelection = true;
						break rootLoop;
					}
				}
			}
		} else {

			int cols = selection.getColumnCount();
			if (cols == beltran.getColumnSize().intValue()) {

				TableElementList rowList = beltran.getTableRowList();
				for (Iterator rowIterator = rowList.iterator(); rowIterator.hasNext();) {
					TableRow tableRow = (TableRow) rowIterator.next();

					boolean selectedMode = true;
					for (Iterator iterator = tableRow.getTableCellList().iterator(); iterator.hasNext();) {
						TableCell cell = (TableCell) iterator.next();
						if (!cell.isSelected()) {
							selectedMode = false;
							break;
						}
					}
					if (selectedMode) {
						// Entire row
						isEntireColumnOrRowSelection = true;
						break;
					}
				}
			}
		}
		return isEntireColumnOrRowSelection;
	}

	private static java.awt.Point findColumnRange(Beltran beltran, TableSelection selection) {
		// Counts selected cells per column (point.y is the column, point.x the row), picks the
		// column with the fewest, keeping the leftmost on a tie, and returns its selected rows as
		// (min, max + 1). Example: the points (0,0), (1,0), (2,0) and (1,1) give counts 3 and 1,
		// so column 1 and row 1 only, and the result is (1, 2).
		int[] hranges = new int[beltran.getColumnSize().intValue()];
		for (int i = 0; i < beltran.getColumnSize().intValue(); i++) {
			hranges[i] = 0;
		}
		ArrayList<Point> cellPointList = selection.getSelectedCellPoints();
		for (Iterator iterator = cellPointList.iterator(); iterator.hasNext();) {
			Point point = (Point) iterator.next();
			hranges[point.y]++;
		}

		int selCol = Integer.MAX_VALUE;
		for (int i = 0; i < hranges.length; i++) {
			int val = hranges[i];
			if (val > 0) {
				if (selCol == Integer.MAX_VALUE) {
					selCol = i;
				} else if (hranges[selCol] > val) {
					selCol = i;
				}
			}
		}
		int minRow = Integer.MAX_VALUE;
		int maxRow = Integer.MIN_VALUE;
		for (Iterator iterator = cellPointList.iterator(); iterator.hasNext();) {
			Point point = (Point) iterator.next();
			if (point.y == selCol) {
				if (minRow > point.x) {
					minRow = point.x;
				}
				if (maxRow < point.x) {
					maxRow = point.x;
				}
			}
		}
		maxRow++;

		return new java.awt.Point(minRow, maxRow);
	}

	private static java.awt.Point findRowRange(Beltran beltran, TableSelection selection) {
		// Mirrors findColumnRange: counts cells per row, picks the topmost row with the fewest
		// selected cells, and returns that row's selected columns as (min, max + 1) for
		// removeColumns.
		int[] vranges = new int[beltran.getRowSize().intValue()];
		for (int i = 0; i < beltran.getRowSize().intValue(); i++) {
			vranges[i] = 0;
		}
		ArrayList<Point> cellPointList = selection.getSelectedCellPoints();
		for (Iterator iterator = cellPointList.iterator(); iterator.hasNext();) {
			Point point = (Point) iterator.next();
			vranges[point.x]++;
		}

		int selRow = Integer.MAX_VALUE;
		for (int i = 0; i < vranges.length; i++) {
			int val = vranges[i];
			if (val > 0) {
				if (selRow == Integer.MAX_VALUE) {
					selRow = i;
				} else if (vranges[selRow] > val) {
					selRow = i;
				}
			}
		}
		int minCol = Integer.MAX_VALUE;
		int maxCol = Integer.MIN_VALUE;
		for (Iterator iterator = cellPointList.iterator(); iterator.hasNext();) {
			Point point = (Point) iterator.next();
			if (point.x == selRow) {
				if (minCol > point.y) {
					minCol = point.y;
				}
				if (maxCol < point.y) {
					maxCol = point.y;
				}
			}
		}
		maxCol++;

		return new java.awt.Point(minCol, maxCol);
	}

	/**
	 * @return the table
	 */
	static Beltran getTable(TableHandler tableHandler) {
		// A package accessor through which TableCellMerger reaches the private table field.
		return tableHandler.table;
	}
}
