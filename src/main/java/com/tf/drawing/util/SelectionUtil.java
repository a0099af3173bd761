package com.tf.drawing.util;

import com.tf.drawing.DrawingBounds;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeProperties;

/** Selected shapes of a drawing view. */
public class SelectionUtil {
	/** The first selected shape of the view, or null. */
	public static ShapeProperties getSelectedShape(DrawingBounds view) {
		DrawingSelection s = view.getSelection();
		return s == null || s.isEmpty() ? null : s.getShape(0);
	}

	/** The outermost group holding the shape, or the shape itself. */
	public static ShapeProperties getTopShape(ShapeProperties shape) {
		return shape instanceof DrawingShape ? DrawingUtil.getRootShape((DrawingShape) shape) : shape;
	}
}
