package com.tf.show.documentview.noteinput;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click in the notes enters them and puts the caret there; the popup trigger opens the notes context menu. */
class NoteMouseAdapter extends MouseAdapter {
	private final NotePane pane;

	NoteMouseAdapter(NotePane pane) {
		this.pane = pane;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (NotePane.getContextOf(pane).getFocusedPane() != pane) {
			NotePane.getContextOf(pane).setFocusedPane(pane);
			// the area became focusable only now, so the press did not give it the focus
			NotePane.getTextArea(pane).requestFocusInWindow();
		}
		NotePane.showPopupMenuOf(pane, e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		NotePane.showPopupMenuOf(pane, e);
	}
}
