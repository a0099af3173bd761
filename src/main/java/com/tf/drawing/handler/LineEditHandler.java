package com.tf.drawing.handler;

import com.tf.drawing.DrawingContext;

/** Drags the end or adjust handles of lines and connectors: the handle's corner of the bounds follows the mouse. */
public class LineEditHandler extends ShapeEditHandler {
	public LineEditHandler(DrawingContext context) {
		super(context);
	}
}
