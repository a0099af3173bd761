/*
 * An insert or removal in the note's text marks the presentation modified, fires event type 5 with
 * the pane as source and the note as payload, then updates the text-change UI states. Nothing
 * happens while the pane is detached or has no note.
 */
package com.tf.show.documentview.noteinput;

import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocumentEvent;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Tells the presentation that the text of the current note changed (event type 5, from the pane). */
class NoteDocumentListener implements DocumentListener {
	private final NotePane pane;

	NoteDocumentListener(NotePane pane) {
		this.pane = pane;
	}

	private void changed() {
		if (NotePane.isDetached(pane) || NotePane.getNoteOf(pane) == null)
			return;
		ShowDocument doc = NotePane.getContextOf(pane).getViewer().getShowDocument();
		if (doc != null) {
			doc.setModified(true);
			doc.fireDocumentEvent(new ShowDocumentEvent(pane, 5, NotePane.getNoteOf(pane)));
		}
		NotePane.getContextOf(pane).getViewer().getUIStateManager().updateOnTextChange();
	}

	public void insertUpdate(DocumentEvent e) {
		changed();
	}

	public void removeUpdate(DocumentEvent e) {
		changed();
	}

	/**
	 * Attribute-only changes are not reported.
	 */
	public void changedUpdate(DocumentEvent e) {
	}
}
