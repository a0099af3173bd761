package com.tf.showviewer.doc.drawingmodel;

import com.tf.showviewer.text.TextTransferData;

/** A text body given to a shape built for export (e.g. a table cell). */
public class DrawingTextBody extends TextboxData {
	public DrawingTextBody(TextTransferData text) {
		super(text);
	}
}
