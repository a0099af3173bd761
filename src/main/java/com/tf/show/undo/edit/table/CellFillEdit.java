/*
 * Restores a fill either for the whole table or for a single cell, chosen by whether the stored
 * cell position is null.
 */
package com.tf.show.undo.edit.table;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.context.FillContext;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.Point;

class CellFillEdit implements TableEdit {
	private Point cellPosition;
	private FillContext undoFill;
	private FillContext redoFill;
	final CompositeEdit owner;
	
	CellFillEdit(CompositeEdit owner, Point cellPosition, FillContext undoFill, FillContext redoFill) {
		this.owner = owner;
		this.cellPosition = cellPosition;
		this.undoFill = undoFill;
		this.redoFill = redoFill;
	}
	
	public void undo(Beltran table, BeltranView view) {
		// With no cell position, the stored fill goes to the table properties even when it is
		// null; for a cell, a null fill leaves the cell's current fill unchanged.
		if (cellPosition == null) {
			// entire table
			table.getTableProperties().setFillContext(undoFill);
		}
		else {
			// Row x first, then cell y within that row; the table must still have that shape or
			// the lookup throws.
			TableCell cell = table.getTableRowList().get(cellPosition.x).getTableCellList().get(cellPosition.y);
			if (undoFill != null) {
				cell.getTableCellProperties().setFillContext(undoFill);
            }
		}
	}

	public void redo(Beltran table, BeltranView view) {
		if (cellPosition == null) {
			// entire table
			table.getTableProperties().setFillContext(redoFill);
		}
		else {
			TableCell cell = table.getTableRowList().get(cellPosition.x).getTableCellList().get(cellPosition.y);
			if (redoFill != null) {
				cell.getTableCellProperties().setFillContext(redoFill);
            }
		}
	}	

	public void dispose() {
		cellPosition = null;
		undoFill = null;
		redoFill = null;
	}
}
