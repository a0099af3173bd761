/*
 * Swaps the style id in the table properties between the stored before and after values. No null
 * check is made, so a captured null style id is written back as is.
 */
package com.tf.show.undo.edit.table;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleId;
import com.tf.showviewer.slideview.beltranview.BeltranView;

public class TableStyleEdit implements TableEdit {
	private TableStyleId undoStyle;
	private TableStyleId redoStyle;
	
	TableStyleEdit(TableStyleId undoStyle, TableStyleId redoStyle) {
		this.undoStyle = undoStyle;
		this.redoStyle = redoStyle;
	}

	public void undo(Beltran table, BeltranView view) {
		table.getTableProperties().setTableStyleId(undoStyle);
	}

	public void redo(Beltran table, BeltranView view) {
		table.getTableProperties().setTableStyleId(redoStyle);		
	}

	public void dispose() {
		undoStyle = null;
		redoStyle = null;
	}	
}
