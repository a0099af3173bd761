package com.tf.showviewer.util;

import java.awt.Rectangle;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingShape;

/** Places shapes into given bounds. */
public class BoundsUtil {
	/** {@code shape}'s bounds scaled to fit into {@code box} keeping the aspect ratio, centred. */
	public static BoundsRectangle fitBounds(DrawingShape shape, Rectangle box) {
		return ShapeUtil.fitBounds(shape, box);
	}
}
