package com.tf.showviewer.doc.drawingmodel;

import com.tf.showviewer.text.TextTransferData;

/** The model of a text box: its styled text body. */
public interface TextboxModel {
	TextTransferData getTextBody();
}
