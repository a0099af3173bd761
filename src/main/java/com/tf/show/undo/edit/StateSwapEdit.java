package com.tf.show.undo.edit;

import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.DocumentState;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.documentview.DocumentController;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * This edit remembers the old and new state, and swaps them during undo/redo.
 */
public class StateSwapEdit extends ShowBaseEdit {
	
	/**
	 * Both states are kept as given, so undo and redo hand the same objects to setState every
	 * time.
	 */
	private DocumentState oldState;
	private DocumentState newState;

	/**
	 * Constructor
	 * 
	 * @param actionId    The edit's id
	 * @param controller  The class that controls document modification.
	 * @param oldState    The old value.
	 * @param newState    The new value.
	 */
	public StateSwapEdit(int actionId, DocumentController controller, DocumentState oldState, DocumentState newState) {
		super(actionId, controller);
		
        // Keep the parameters.
		this.oldState = oldState;
		this.newState = newState;
	}

	/**
	 * Restore the old value to the document
	 */
	@Override
	public void undo() throws CannotUndoException {
		super.undo();
		
		// prepare to restore
		apply();

		ShowDocument doc = this.getShowDocument();
			
		// Restore old value.
		doc.setState(this.oldState);
		
		// Views are updated after setState so they show the restored state and not the one just
		// replaced.
		this.getController().updateViews();
	}

	/**
	 * Set new value to the document
	 */
	@Override
	public void redo() throws CannotRedoException {
		super.redo();
		
		// Prepare to redo
		apply();

		ShowDocument doc = this.getShowDocument();
		
		// Set new value.
		doc.setState(newState);
		
		this.getController().updateViews();
	}
	
    @Override
    public void die() {
        // Only delegates; both states stay referenced after die.
        super.die();
    }	
}
