package com.tf.show.common;

import com.tf.showviewer.doc.ShowDocument;

/** The presentation that the texts of its shapes resolve fonts, colours and styles against. */
public class TextContext {
	private final ShowDocument document;

	public TextContext(ShowDocument document) {
		this.document = document;
	}

	public ShowDocument getDocument() {
		return document;
	}
}
