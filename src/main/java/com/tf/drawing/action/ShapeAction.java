package com.tf.drawing.action;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingShape;

/** An action on a shape started from one of its handles (resize, crop). */
public class ShapeAction extends ResizeAction {
	public ShapeAction(DrawingContext context, DrawingShape target, int handle) {
		super(context, target, handle);
	}
}
