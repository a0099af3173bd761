package com.tf.drawing.vml.model;

import com.tf.drawing.DrawingShape;

/** A rectangle shape as a v:rect element. */
public class VmlRect extends VmlShape {
	protected DrawingShape rectShape;

	public VmlRect(DrawingShape shape) {
		super(shape, "v:rect");
		rectShape = shape;
	}
}
