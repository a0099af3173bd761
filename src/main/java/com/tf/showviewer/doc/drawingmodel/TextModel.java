package com.tf.showviewer.doc.drawingmodel;

/** The text model of a shape: its text body, null when it has none. */
public interface TextModel {
	Object getTextBody();
}
