package com.tf.show.undo;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** Updates the undo and redo actions whenever the editor's undo stack changes. */
class UndoStateListener implements ChangeListener {
	private final ShowUndoManager owner;

	UndoStateListener(ShowUndoManager owner) {
		this.owner = owner;
	}

	public void stateChanged(ChangeEvent e) {
		ShowUndoManager.getApp(owner).getUIStateManager().updateState("UndoRedoCondition");
	}
}
