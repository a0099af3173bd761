package com.tf.showviewer.doc.drawingmodel;

import com.tf.showviewer.text.TextTransferData;

/** A text box whose laid-out text can be dropped and laid out again. */
public interface ShapeTextbox {
	TextTransferData getTextView();
}
