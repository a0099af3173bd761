package com.tf.drawing.util;

import com.tf.common.control.TFColorChooser;
import com.tf.drawing.BorderStyle;
import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingContext;

/** Builds table border styles from the border tools. */
public class BorderUtil {
	/** A solid 1 pt border in the chooser's colour; "no colour" gives a border of width 0 (none). */
	public static BorderStyle createBorderStyle(TFColorChooser chooser, DrawingContext ctx) {
		return chooser.getColor() == null ? new BorderStyle(null, 0, 0) : new BorderStyle(new DrawingColor(chooser.getColor()), 1, 0);
	}
}
