package com.tf.showviewer.doc.drawingmodel;

import com.tf.showviewer.text.TextTransferData;

/** The text box a shape gets when text is added to it. */
public class TextShapeModel extends ShowClientTextbox {
	public TextShapeModel(TextTransferData text) {
		super(text);
	}
}
