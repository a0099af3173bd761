package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;

/** Checks on embedded objects shown as pictures. */
public class ImageUtils {
	/** Embedded object frames have shape type 201. */
	public static boolean isOleObject(DrawingShape shape) {
		return shape.getShapeType() == 201;
	}

	/** Embedded objects cannot be edited here: there is no server application to open them with. */
	public static boolean isOleEditable(DrawingShape shape) {
		return false;
	}
}
