package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeObject;

/** Decides which master and layout shapes are painted on the slides based on them. */
public class ShapeFilter {
	/** Placeholders of masters and layouts only define the slides' placeholders and are not painted there. */
	public static boolean isSkipped(ShapeObject shape) {
		return PlaceholderUtil.isPlaceholder((DrawingShape) (Object) shape);
	}
}
