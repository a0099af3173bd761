package com.tf.showviewer.doc.drawingmodel;

/** A shape built from presentation content (e.g. a table cell for export) that takes a text body. */
public class DrawingShape extends com.tf.drawing.DrawingShape {
	public DrawingShape(int shapeType) {
		super(shapeType);
	}

	public void setTextBody(DrawingTextBody body) {
		setClientTextbox(body);
	}
}
