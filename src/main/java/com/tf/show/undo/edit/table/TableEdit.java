package com.tf.show.undo.edit.table;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.slideview.beltranview.BeltranView;

/**
 * A table change that can be undone and redone on a table and its view.
 */
public interface TableEdit {
	/**
	 * Edits hold no table reference; undo and redo act on whichever table and view are passed in.
	 */
	public void undo(Beltran table, BeltranView view);
	public void redo(Beltran table, BeltranView view);
	public void dispose();
}
