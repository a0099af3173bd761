package com.tf.drawing.vml.model;

import com.tf.drawing.DrawingShape;

/** Any other shape as a v:shape element referring to the predefined type of its shape type. */
public class VmlAutoShape extends VmlShape {
	public VmlAutoShape(DrawingShape shape) {
		super(shape, "v:shape");
		shapeAttributes.setAttribute("type", "#_x0000_t" + shape.getShapeType());
	}
}
