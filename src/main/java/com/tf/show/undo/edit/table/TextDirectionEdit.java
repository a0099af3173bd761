/*
 * Restores the text direction of one table cell on undo and redo. The cell is found by row index
 * x, then by cell index y within that row. Unlike the anchor and margin edits, the stored value is
 * written without a null check, so a null direction is set on the cell as is.
 */
package com.tf.show.undo.edit.table;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.simpletype.STTextVerticalType;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.Point;

class TextDirectionEdit implements TableEdit {
	private Point cellPosition;
	private STTextVerticalType undoTextDirection;
	private STTextVerticalType redoTextDirection;
	final CompositeEdit owner;
	
	TextDirectionEdit(CompositeEdit owner, Point cellPosition, STTextVerticalType undoTextDirection, STTextVerticalType redoTextDirection) {
		this.owner = owner;
		this.cellPosition = cellPosition;
		this.undoTextDirection = undoTextDirection;
		this.redoTextDirection = redoTextDirection;
	}
	
	public void undo(Beltran table, BeltranView view) {
		// An index outside the current rows or cells throws from the list lookup, so the table
		// must still have its captured shape when this runs.
		TableCell cell = table.getTableRowList().get(cellPosition.x).getTableCellList().get(cellPosition.y);
		cell.getTableCellProperties().setTextDirection(undoTextDirection);
	}

	public void redo(Beltran table, BeltranView view) {
		TableCell cell = table.getTableRowList().get(cellPosition.x).getTableCellList().get(cellPosition.y);
		cell.getTableCellProperties().setTextDirection(redoTextDirection);
	}

	public void dispose() {
		cellPosition = null;
		undoTextDirection = null;
		redoTextDirection = null;
	}
}
