package com.tf.drawing.util;

import com.tf.drawing.ClientData;
import com.tf.drawing.DrawingShape;

/** Shape checks of the colour and picture states. */
public class ShapeUtils {
	public static boolean isFillable(DrawingShape s) {
		return ShapeUtil.isFillable(s);
	}

	/** Shapes carry no protection flag in this model, so none is protected. */
	public static boolean isProtected(ClientData data) {
		return false;
	}

	/** Shapes carry no lock flags in this model, so none is locked. */
	public static boolean isLockedShape(ClientData data) {
		return false;
	}
}
