package com.tf.drawing.action;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingShape;

/** Resizing a shape of a drawing by one of its handles (0..7, clockwise from top-left). */
public class ResizeAction {
	private final DrawingContext context;
	private final DrawingShape target;
	private final int handle;

	public ResizeAction(DrawingContext context, DrawingShape target, int handle) {
		this.context = context;
		this.target = target;
		this.handle = handle;
	}

	public DrawingContext getContext() {
		return context;
	}

	public DrawingShape getTargetShape() {
		return target;
	}

	public int getHandle() {
		return handle;
	}
}
