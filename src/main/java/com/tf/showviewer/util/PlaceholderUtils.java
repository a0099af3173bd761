package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;

/** Placeholder helpers for drawing new placeholders. */
public class PlaceholderUtils {
	/** The placeholder index of the shape, -3 for other shapes. */
	public static int getShapeIndex(DrawingShape shape) {
		return PlaceholderUtil.getPlaceholderIndex(shape);
	}

	public static DrawingShape findPlaceholder(Object page, int type) {
		return PlaceholderUtil.findPagePlaceholder(page, type);
	}
}
