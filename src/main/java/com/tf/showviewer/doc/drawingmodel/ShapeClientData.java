package com.tf.showviewer.doc.drawingmodel;

/** Client data of a shape carrying a hyperlink (see ShowClientData). */
public interface ShapeClientData {
	Object getText();

	Integer getHyperlinkId();

	void setHyperlinkId(Integer id);
}
