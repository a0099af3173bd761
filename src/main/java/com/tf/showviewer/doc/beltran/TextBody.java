package com.tf.showviewer.doc.beltran;

import com.tf.showviewer.text.TextTransferData;

/** The text of a cell (a:txBody), kept as a styled document. */
public class TextBody extends TableElement {
	private TextTransferData document = new TextTransferData();

	public TextBody(String name) {
		super(name);
	}

	public TextTransferData getDefaultStyledDocument() {
		return document;
	}

	public void setDefaultStyledDocument(TextTransferData document) {
		this.document = document;
	}

	/** A body with the same styles and first-paragraph format but no text. */
	public TextBody cloneWithOutText() {
		TextBody b = new TextBody(name);
		b.document = document.copy(0, 0);
		return b;
	}

	public Object clone() {
		TextBody b = new TextBody(name);
		b.document = document.copy();
		return b;
	}
}
