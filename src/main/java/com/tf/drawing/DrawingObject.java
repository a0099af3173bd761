package com.tf.drawing;

/** A shape that holds text: its textbox, text format and body properties. */
public interface DrawingObject extends ShapeProperties {
	ClientTextbox getClientTextbox();

	CellFormatSpec getTextFormat();

	void setTextFormat(CellFormatSpec spec);

	Object getBodyProperties();

	void setBodyProperties(Object props);
}
