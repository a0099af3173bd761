/*
 * Restores the four inner margins of one table cell on undo and redo. The cell is found by row x
 * and cell y. When the stored Insets are non-null, applyMargins writes all four sides, so a margin
 * edit always replaces left, right, top and bottom together.
 */
package com.tf.show.undo.edit.table;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.Insets;
import java.awt.Point;

class MarginsEdit implements TableEdit {
	private Point cellPosition;
	private Insets undoMargins;
	private Insets redoMargins;
	final CompositeEdit owner;
	
	MarginsEdit(CompositeEdit owner, Point cellPosition, Insets undoMargins, Insets redoMargins) {
		this.owner = owner;
		this.cellPosition = cellPosition;
		this.undoMargins = undoMargins;
		this.redoMargins = redoMargins;
	}
	
	public void undo(Beltran table, BeltranView view) {
		TableCell cell = table.getTableRowList().get(cellPosition.x).getTableCellList().get(cellPosition.y);
		if (undoMargins != null) { 
			applyMargins(cell, undoMargins);
		}
	}

	public void redo(Beltran table, BeltranView view) {
		TableCell cell = table.getTableRowList().get(cellPosition.x).getTableCellList().get(cellPosition.y);
		if (redoMargins != null) { 
			applyMargins(cell, redoMargins);
		}
	}	

	/**
	 * Each int side is widened to a long and wrapped as a coordinate with no scaling; for example,
	 * a stored left of 91440 becomes a left margin coordinate of 91440.
	 */
	private void applyMargins(TableCell cell, Insets margins) {
		cell.getTableCellProperties().setLeftMargin(STCoordinate.valueOf(new Long(new Integer(margins.left).longValue())));
		cell.getTableCellProperties().setRightMargin(STCoordinate.valueOf(new Long(new Integer(margins.right).longValue())));
		cell.getTableCellProperties().setTopMargin(STCoordinate.valueOf(new Long(new Integer(margins.top).longValue())));
		cell.getTableCellProperties().setBottomMargin(STCoordinate.valueOf(new Long(new Integer(margins.bottom).longValue())));
	}
	
	public void dispose() {
		cellPosition = null;
		undoMargins = null;
		redoMargins = null;
	}
}
