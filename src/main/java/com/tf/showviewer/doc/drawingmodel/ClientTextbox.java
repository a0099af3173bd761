package com.tf.showviewer.doc.drawingmodel;

/** The text of a shape as plain content (implemented by ShowClientTextbox). */
public interface ClientTextbox {
	String getContent();
}
