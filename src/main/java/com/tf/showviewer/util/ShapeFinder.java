package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.ShowDocument2;

/** Finds the shape of a layout a slide shape corresponds to. */
public class ShapeFinder {
	/** The shape the slide shape is linked to when it is on {@code layout}, else the layout placeholder of the same type and index. */
	public static DrawingShape findMatchingShape(ShowDocument2 layout, DrawingShape shape) {
		if (layout == null || !PlaceholderUtil.isPlaceholder(shape))
			return null;
		return PlaceholderUtil.findPlaceholder(layout, shape);
	}
}
