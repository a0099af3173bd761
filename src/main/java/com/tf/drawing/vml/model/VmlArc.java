package com.tf.drawing.vml.model;

import com.tf.drawing.DrawingShape;

/** An arc shape as a v:arc element (a quarter ellipse, VML's default angles). */
public class VmlArc extends VmlShape {
	public VmlArc(DrawingShape shape) {
		super(shape, "v:arc");
	}
}
