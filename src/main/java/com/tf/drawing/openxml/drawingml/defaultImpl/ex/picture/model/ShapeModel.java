package com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ExportBuffer;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.ExportContext;

/** A shape whose properties (p:spPr: transform, geometry, fill, line) are exported. */
public class ShapeModel {
	private DrawingShape shape;

	public ShapeModel(ExportContext context, ExportBuffer buffer) {
	}

	public DrawingShape getShape() {
		return shape;
	}

	public void setShape(DrawingShape shape) {
		this.shape = shape;
	}
}
