package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.DrawingMLObject;

/** A colour as DrawingML markup holds it; the base of the written colour element DrawingMLColor. */
public class DrawingColor extends com.tf.drawing.DrawingColor implements DrawingMLObject {
	public DrawingColor() {
		super(0);
	}

	@Override
	public DrawingColor toDrawingColor() {
		return this;
	}
}
