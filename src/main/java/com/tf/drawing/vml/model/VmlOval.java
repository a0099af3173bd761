package com.tf.drawing.vml.model;

import com.tf.drawing.DrawingShape;

/** An ellipse shape as a v:oval element. */
public class VmlOval extends VmlShape {
	public VmlOval(DrawingShape shape) {
		super(shape, "v:oval");
	}
}
