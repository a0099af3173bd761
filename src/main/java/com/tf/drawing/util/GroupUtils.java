package com.tf.drawing.util;

import com.tf.drawing.DrawingShape;

/** Group navigation. */
public class GroupUtils {
	/** The group directly holding the shape, or the shape itself when it is not grouped. */
	public static DrawingShape resolveShape(DrawingShape shape) {
		return shape.getParent() != null ? shape.getParent() : shape;
	}
}
