package com.tf.drawing;

/** A shape that holds text: its textbox, text format and body properties. */
public interface DrawingObject extends ShapeProperties {
	ClientTextbox getClientTextbox();

	CellFormatSpec getTextFormat();

	void setTextFormat(CellFormatSpec spec);

	com.tf.showviewer.doc.drawingmodel.BodyProperties getBodyProperties();

	void setBodyProperties(com.tf.showviewer.doc.drawingmodel.BodyProperties props);
}
