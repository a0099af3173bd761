package com.tf.show.filter.htmlwriter;

import com.tf.drawing.DrawingShape;

import java.util.Vector;

/** Units of the VML/HTML export. */
public class HtmlExportUtil {
	/** Width, height, left and top of the shape in points, as strings. */
	public static Vector getShapeBounds(DrawingShape shape) {
		return PageRange.getCoordinates(shape);
	}

	/** The value rounded to two decimals. */
	public static float normalize(double value) {
		return Math.round(value * 100) / 100f;
	}
}
