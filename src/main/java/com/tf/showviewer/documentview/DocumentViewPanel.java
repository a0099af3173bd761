package com.tf.showviewer.documentview;

import com.tf.show.documentview.noteinput.NoteInputView;
import com.tf.showviewer.ui.ViewerContext;

import java.awt.Component;
import java.awt.Container;

import javax.swing.text.JTextComponent;

/**
 * A panel view of the editor pane that takes the keyboard when entered (the notes input). The pane
 * calls onEnter/onExit when the focus moves to or from it, and initShowDocument on a new document.
 */
public abstract class DocumentViewPanel extends DocumentView implements NoteInputView {
	protected int zoomFactor = 100;
	protected int displayZoomFactor = 100;

	protected DocumentViewPanel(ViewerContext context) {
		super(context, NOTE_INPUT);
	}

	public void onEnter() {
	}

	public void onExit() {
	}

	/** Resets the panel for a newly loaded document. */
	public void initShowDocument() {
	}

	/** The selected text of the panel's text component; null when nothing is selected. */
	public String getText() {
		JTextComponent t = findText(this);
		return t == null ? null : t.getSelectedText();
	}

	private static JTextComponent findText(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextComponent t)
				return t;
			if (child instanceof Container cc && findText(cc) != null)
				return findText(cc);
		}
		return null;
	}
}
