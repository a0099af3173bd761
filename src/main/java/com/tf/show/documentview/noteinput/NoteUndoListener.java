package com.tf.show.documentview.noteinput;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.IShowApplication;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/** Records typing in a note with the editor's undo manager. */
class NoteUndoListener implements UndoableEditListener {
	private final NotePane pane;
	private String initialText;

	NoteUndoListener(NotePane pane) {
		this.pane = pane;
	}

	/** The note text before any recorded edit. */
	void setInitialText(String text) {
		initialText = text;
	}

	String getInitialText() {
		return initialText;
	}

	public void undoableEditHappened(UndoableEditEvent e) {
		// Only typing in the pane is recorded, not the text the pane puts in itself.
		IShowApplication app = NotePane.getContextOf(pane).getViewer();
		if (app instanceof ShowEditorContext && NotePane.getContextOf(pane).getFocusedPane() == pane
				&& app.getUndoManager() != null && !app.getUndoManager().isUndoingOrRedoing())
			app.getUndoManager().addEdit(e.getEdit());
	}
}
