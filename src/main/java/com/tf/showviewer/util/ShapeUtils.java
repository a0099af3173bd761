package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;

/** Shape kinds for the binary package writer. */
public class ShapeUtils {
	public static boolean isTextShape(Object shape) {
		return ((DrawingShape) shape).getClientTextbox() != null;
	}

	public static boolean isPlaceholderShape(Object shape) {
		return PlaceholderUtil.isPlaceholder(shape);
	}
}
