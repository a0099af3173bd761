/*
 * Restores the table-wide fill through the table properties on undo and redo. A null fill in
 * either direction is skipped, leaving the table's current fill in place; the whole-table branch
 * of the cell fill edit, by contrast, writes null through.
 */
package com.tf.show.undo.edit.table;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.context.FillContext;
import com.tf.showviewer.slideview.beltranview.BeltranView;

class FillEdit implements TableEdit {
	private FillContext undoFill;
	private FillContext redoFill;
	final CompositeEdit owner;
	
	FillEdit(CompositeEdit owner, FillContext undoFill, FillContext redoFill) {
		this.owner = owner;
		this.undoFill = undoFill;
		this.redoFill = redoFill;
	}
	
	public void undo(Beltran table, BeltranView view) {
		if (undoFill != null) {
            table.getTableProperties().setFillContext(undoFill);
        }
	}

	public void redo(Beltran table, BeltranView view) {
		if (redoFill != null) {
            table.getTableProperties().setFillContext(redoFill);
        }
	}	

	public void dispose() {
		undoFill = null;
		redoFill = null;
	}
}
