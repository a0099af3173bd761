/*
 * Restores one table cell's text anchoring and anchor centering on undo and redo. The cell is
 * found by row index x, then by cell index y within that row. Each of the two settings is written
 * only when its stored value is non-null, so a null value leaves that setting as the cell has it
 * now.
 */
package com.tf.show.undo.edit.table;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.Point;

class AnchorEdit implements TableEdit {
	private Point cellPosition;
	private STTextAnchoringType undoAnchor;
	private STTextAnchoringType redoAnchor;
	private Boolean undoAnchorCenter;
	private Boolean redoAnchorCenter;
	final CompositeEdit owner;
	
	AnchorEdit(CompositeEdit owner, Point cellPosition, STTextAnchoringType undoAnchor, STTextAnchoringType redoAnchor, Boolean undoAnchorCenter, Boolean redoAnchorCenter) {
		this.owner = owner;
		this.cellPosition = cellPosition;
		this.undoAnchor = undoAnchor;
		this.redoAnchor = redoAnchor;
		this.undoAnchorCenter = undoAnchorCenter;
		this.redoAnchorCenter = redoAnchorCenter;
	}
	
	public void undo(Beltran table, BeltranView view) {
		// x picks the row and y the cell in that row; an index outside the current table throws
		// from the list lookup.
		TableCell cell = table.getTableRowList().get(cellPosition.x).getTableCellList().get(cellPosition.y);
		if (undoAnchor != null) {
			cell.getTableCellProperties().setAnchor(undoAnchor);
		} 
		// Anchor and centering are applied separately, so a change to only one of them can be
		// recorded by passing null for the other.
		if (undoAnchorCenter != null) {
			cell.getTableCellProperties().setAnchorCenter(undoAnchorCenter);
		}
	}

	public void redo(Beltran table, BeltranView view) {
		TableCell cell = table.getTableRowList().get(cellPosition.x).getTableCellList().get(cellPosition.y);
		if (redoAnchor != null) { 
			cell.getTableCellProperties().setAnchor(redoAnchor);
		}
		if (redoAnchorCenter != null) {
			cell.getTableCellProperties().setAnchorCenter(redoAnchorCenter);
		}		
	}	

	public void dispose() {
		cellPosition = null;
		undoAnchor = null;
		undoAnchorCenter = null;
		redoAnchor = null;
		redoAnchorCenter = null;
	}
}
