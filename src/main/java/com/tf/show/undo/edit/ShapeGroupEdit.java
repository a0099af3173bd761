/*
 * An undoable edit holding a page and two ShapeGroupState values. Undo sets the old state on the
 * page and redo sets the new one, each after the base step.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ShapeGroupState;
import com.tf.showviewer.doc.ShowDocument2;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/** Swaps a page's remembered groups (see ShapeGroupState) between two states. */
public class ShapeGroupEdit extends ShowBaseEdit {
	private ShowDocument2 page;
	private final ShapeGroupState oldState, newState;

	public ShapeGroupEdit(ShowEditorContext app, ShowDocument2 page, ShapeGroupState oldState, ShapeGroupState newState) {
		super(app);
		this.page = page;
		this.oldState = oldState;
		this.newState = newState;
	}

	public void undo() throws CannotUndoException {
		super.undo();
		page.setShapeGroupState(oldState);
	}

	public void redo() throws CannotRedoException {
		super.redo();
		page.setShapeGroupState(newState);
	}

	/**
	 * Clears the page so the discarded edit keeps no reference to it; the states stay final.
	 */
	public void die() {
		super.die();
		page = null;
	}
}
