/*
 * Makes each group opened by beginUpdate a ShowCompoundEdit built from the owning manager's
 * context, so every group captures the view current at that moment.
 */
package com.tf.show.undo;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEditSupport;

class ShowUndoEditSupport extends UndoableEditSupport {
	final ShowUndoManager owner;

	ShowUndoEditSupport(ShowUndoManager owner_, Object realSource) {
		super(realSource);
		this.owner = owner_;
	}
	
    protected CompoundEdit createCompoundEdit() {
        return new ShowCompoundEdit(ShowUndoManager.getApp(owner));
    }
}
