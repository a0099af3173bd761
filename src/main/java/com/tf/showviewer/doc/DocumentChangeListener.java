package com.tf.showviewer.doc;

/** Told when the editor gets another presentation. */
public interface DocumentChangeListener {
	void updateDocument(ShowDocument document);
}
