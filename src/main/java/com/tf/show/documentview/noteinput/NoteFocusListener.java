package com.tf.show.documentview.noteinput;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Makes the notes the focused pane of the editor when they get the keyboard focus. */
class NoteFocusListener extends FocusAdapter {
	private final NotePane pane;

	NoteFocusListener(NotePane pane) {
		this.pane = pane;
	}

	@Override
	public void focusGained(FocusEvent e) {
		if (NotePane.getContextOf(pane).getFocusedPane() != pane)
			NotePane.getContextOf(pane).setFocusedPane(pane);
		NotePane.getTextArea(pane).requestFocusInWindow();
	}
}
