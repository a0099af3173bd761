package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.drawingmodel.ColorFormat;
import com.tf.showviewer.doc.drawingmodel.FormatModel;

/** Reads the colour format of a shape. */
public class ShapeFormatUtil {
	public static ColorFormat getColorFormat(DrawingShape shape) {
		return shape.getFormatModel() instanceof FormatModel m ? m.getColorFormat() : null;
	}

	/** How the shape's colour is given: -3 when it refers to a scheme colour, 0 for none, 1 for a fixed colour. */
	public static int getFormatType(DrawingShape shape) {
		ColorFormat f = getColorFormat(shape);
		return f == null ? 0 : f.getSchemeIndex() >= 0 ? -3 : 1;
	}
}
