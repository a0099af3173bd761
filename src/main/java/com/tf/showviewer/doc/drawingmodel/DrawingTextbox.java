package com.tf.showviewer.doc.drawingmodel;

import com.tf.showviewer.text.TextTransferData;

/** The text box of a shape with its styled text. */
public interface DrawingTextbox {
	TextTransferData getText();
}
