package com.tf.showviewer.doc.drawingmodel;

import com.tf.showviewer.text.TextTransferData;

/** The styled text of a presentation shape. */
public class ShowClientTextbox extends TextboxData {
	public ShowClientTextbox() {
		this(new TextTransferData());
	}

	public ShowClientTextbox(TextTransferData text) {
		super(text);
	}
}
