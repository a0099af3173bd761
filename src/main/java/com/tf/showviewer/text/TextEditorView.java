package com.tf.showviewer.text;

import javax.swing.text.Document;

/** A view editing text, as a text component is. */
public interface TextEditorView {
	Document getDocument();

	int getCaretPosition();

	String getSelectedText();

	int getSelectionStart();

	int getSelectionEnd();
}
