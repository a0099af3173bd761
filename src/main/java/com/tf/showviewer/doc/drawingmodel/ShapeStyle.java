package com.tf.showviewer.doc.drawingmodel;

/** A presentation shape's theme style reference (see com.tf.drawing.ShapeStyle). */
public class ShapeStyle extends com.tf.drawing.ShapeStyle {
	public ShapeStyle(int styleIndex) {
		super(styleIndex);
	}
}
