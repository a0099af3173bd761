/*
 * Swaps the table's entire row list between the stored before and after lists on undo and redo;
 * cell edits that run afterwards index into whichever list was set last.
 */
package com.tf.show.undo.edit.table;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.slideview.beltranview.BeltranView;

public class RowsEdit implements TableEdit {
	private TableElementList undoRows;
	private TableElementList redoRows;
	
	RowsEdit(TableElementList undoRows, TableElementList redoRows) {
		this.undoRows = undoRows;
		this.redoRows = redoRows;
	}

	public void undo(Beltran table, BeltranView view) {
		table.setTableRowList(undoRows);
	}

	public void redo(Beltran table, BeltranView view) {
		table.setTableRowList(redoRows);
	}

	public void dispose() {
		undoRows = null;
		redoRows = null;
	}
}
