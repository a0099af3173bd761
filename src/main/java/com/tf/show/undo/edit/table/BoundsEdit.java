/*
 * Swaps the table's bounds rectangle between the stored before and after values on undo and redo.
 * No null check is made, so whatever was captured, null included, is passed straight to setBounds.
 */
package com.tf.show.undo.edit.table;

import com.tf.drawing.BoundsRectangle;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.slideview.beltranview.BeltranView;

public class BoundsEdit implements TableEdit {
	private BoundsRectangle undoBounds;
	private BoundsRectangle redoBounds;
	
	BoundsEdit(BoundsRectangle undoBounds, BoundsRectangle redoBounds) {
		this.undoBounds = undoBounds;
		this.redoBounds = redoBounds;
	}

	public void undo(Beltran table, BeltranView view) {
		table.setBounds(undoBounds);
	}

	public void redo(Beltran table, BeltranView view) {
	   table.setBounds(redoBounds);
	}

	public void dispose() {
		undoBounds = null;
		redoBounds = null;
	}
}
