package com.tf.show.documentview.editor.htmlparser;

import com.tf.showviewer.text.TextTransferData;

/** A table cell of pasted HTML: its styled text, spans and width (0 when not given). */
public class HtmlRunState {
	private final TextTransferData document;
	private final int colSpan, rowSpan;
	private final float width;

	public HtmlRunState(TextTransferData document, int colSpan, int rowSpan, float width) {
		this.document = document;
		this.colSpan = Math.max(1, colSpan);
		this.rowSpan = Math.max(1, rowSpan);
		this.width = width;
	}

	public TextTransferData getDocument() {
		return document;
	}

	public int getColSpan() {
		return colSpan;
	}

	public int getRowSpan() {
		return rowSpan;
	}

	public float getWidth() {
		return width;
	}
}
