package com.tf.showviewer.doc;

/** Receives the changes of a presentation; implementors override the callback they use. */
public interface ShowDocumentListener {
	default void handleDocumentEvent(ShowDocumentEvent e) {
	}

	default void onDocumentEvent(ShowDocumentEvent e) {
	}

	default void onDocumentChanged(ShowDocumentEvent e) {
	}
}
