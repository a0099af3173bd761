package com.tf.showviewer.doc;

/** Receives the document events a document controller dispatches. */
public interface DocumentListener {
	void documentChanged(DocumentEvent e);
}
