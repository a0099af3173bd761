package com.tf.showviewer.text;

import com.tf.showviewer.text.event.TextEventType;
import java.util.ArrayList;
import javax.swing.event.DocumentEvent;
import javax.swing.undo.UndoableEdit;

/** The undo edit a {@link TextTransferData} fires for each insert, remove or attribute change. */
public class TextDocumentEdit extends DocumentChangeEdit {
	TextDocumentEdit(TextTransferData document, DocumentEvent change, TextEventType type, String text, ArrayList styleRuns,
			ArrayList paragraphRuns) {
		super(document, (UndoableEdit) change, change.getOffset(), change.getLength(), type, text, styleRuns, paragraphRuns);
	}

	@Override
	public TextEventType getType() {
		return (TextEventType) super.getType();
	}
}
