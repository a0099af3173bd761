/*
 * Works out a cell rectangle (the selection, or the whole table). For each side group the preset
 * covers, it hands the matching cells and border kind to CellBorderHandler.change, which records
 * the lines in one CompositeEdit. The TableCellUndoEdit opened around those calls is what goes to
 * the undo manager.
 */
package com.tf.show.slideview.drawingview.beltran.handler;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.edit.table.CompositeEdit;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.context.LineContext;
import com.tf.showviewer.doc.beltran.handler.BorderType;
import com.tf.showviewer.doc.beltran.handler.TableBorderType;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

/** Applies a border preset of the table toolbar to the selected cells (the whole table without a selection). */
public class TableBorderHandler {
	private TableBorderHandler() {
	}

	/** Draws the preset's borders in the line (a null line removes them) in the pen's colour as one undoable step; returns the border edit. */
	public static CompositeEdit applyBorder(ShowEditorContext context, ShowDocument2 doc, Beltran table, Object view,
			LineContext line, TableBorderType preset) {
		TableSelection sel = TableSelection.get(table);
		// A selection of 3 rows by 2 columns starting at row 1, column 2 gives rows 1 to 3 and
		// columns 2 to 3; without a selection the rectangle runs from 0 to the last row and
		// column.
		int r0 = sel.hasSelection() ? sel.getFirstRow() : 0, c0 = sel.hasSelection() ? sel.getFirstColumn() : 0;
		int r1 = sel.hasSelection() ? r0 + sel.getRowCount() - 1 : table.getRowSize() - 1;
		int c1 = sel.hasSelection() ? c0 + sel.getColumnCount() - 1 : table.getColumnSize() - 1;
		// NoBorder clears everything: its null line turns every step below into a removal, and the
		// flags make it cover outside, inside and both diagonals.
		boolean none = preset == TableBorderType.NoBorder;
		if (none)
			line = null;
		else if (line != null) // the toolbar's line gives width and dash; the colour is the pen's
			line.setColor(context.getEditorUI().getDrawingEditor().getSlideView().getBeltranContext().getBorderLine().getColor());
		TableCellUndoEdit undo = new TableCellUndoEdit(context, doc, table);
		undo.begin();
		CompositeEdit edit = CompositeEdit.create();
		boolean all = none || preset == TableBorderType.AllBorders, outside = all || preset == TableBorderType.OutsideBorders;
		boolean inside = all || preset == TableBorderType.InsideBorders;
		if (outside || preset == TableBorderType.TopBorder)
			add(edit, table, cells(r0, r0, c0, c1), BorderType.TopBorder, line);
		if (outside || preset == TableBorderType.BottomBorder)
			add(edit, table, cells(r1, r1, c0, c1), BorderType.BottomBorder, line);
		if (outside || preset == TableBorderType.LeftBorder)
			add(edit, table, cells(r0, r1, c0, c0), BorderType.LeftBorder, line);
		if (outside || preset == TableBorderType.RightBorder)
			add(edit, table, cells(r0, r1, c1, c1), BorderType.RightBorder, line);
		// Inner horizontal lines are the bottom sides of every row but the last, so a one-row
		// rectangle skips this step.
		if ((inside || preset == TableBorderType.InsideHorizontalBorder) && r1 > r0)
			add(edit, table, cells(r0, r1 - 1, c0, c1), BorderType.BottomBorder, line);
		if ((inside || preset == TableBorderType.InsideVerticalBorder) && c1 > c0)
			add(edit, table, cells(r0, r1, c0, c1 - 1), BorderType.RightBorder, line);
		// Diagonals change only for their own preset or NoBorder, never for AllBorders.
		if (none || preset == TableBorderType.DiagonalDownBorder)
			add(edit, table, cells(r0, r1, c0, c1), BorderType.DiagonalDownBorder, line);
		if (none || preset == TableBorderType.DiagonalUpBorder)
			add(edit, table, cells(r0, r1, c0, c1), BorderType.DiagonalUpBorder, line);
		undo.end();
		context.getUndoManager().addEdit(undo);
		return edit;
	}

	/**
	 * Row-major (row, column) points over the inclusive rectangle, the form change expects.
	 */
	private static List<Point> cells(int r0, int r1, int c0, int c1) {
		List<Point> l = new ArrayList<>();
		for (int r = r0; r <= r1; r++)
			for (int c = c0; c <= c1; c++)
				l.add(new Point(r, c));
		return l;
	}

	/**
	 * Toggle is false, so each side is always set to the line, or cleared when the line is null,
	 * whatever it held before.
	 */
	private static void add(CompositeEdit edit, Beltran table, List<Point> cells, BorderType type, LineContext line) {
		CellBorderHandler.change(edit, table, cells, type, line, false);
	}
}
