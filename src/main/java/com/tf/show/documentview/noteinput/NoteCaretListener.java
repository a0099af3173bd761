package com.tf.show.documentview.noteinput;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/** Updates the cut/copy/clear states when the caret or selection of the notes moves. */
class NoteCaretListener implements CaretListener {
	private final NotePane pane;

	NoteCaretListener(NotePane pane) {
		this.pane = pane;
	}

	public void caretUpdate(CaretEvent e) {
		if (!NotePane.isDetached(pane))
			NotePane.getContextOf(pane).getViewer().getUIStateManager().updateOnSelection();
	}
}
