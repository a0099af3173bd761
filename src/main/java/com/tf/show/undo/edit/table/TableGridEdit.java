/*
 * Swaps the table's grid between the stored before and after values on undo and redo, passing each
 * to setTableGrid without a null check.
 */
package com.tf.show.undo.edit.table;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableGrid;
import com.tf.showviewer.slideview.beltranview.BeltranView;

public class TableGridEdit implements TableEdit {
	private TableGrid undoGrid;
	private TableGrid redoGrid;
	
	TableGridEdit(TableGrid undoGrid, TableGrid redoGrid) {
		this.undoGrid = undoGrid;
		this.redoGrid = redoGrid;
	}
	
	public void undo(Beltran table, BeltranView view) {
		table.setTableGrid(undoGrid);		
	}

	public void redo(Beltran table, BeltranView view) {
		table.setTableGrid(redoGrid);		
	}	
	
	public void dispose() {
		undoGrid = null;
		redoGrid = null;
	}

}
