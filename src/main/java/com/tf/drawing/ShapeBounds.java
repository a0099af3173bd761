package com.tf.drawing;

import java.awt.Rectangle;

/** Gives the rectangle a shape occupies on its page. */
public interface ShapeBounds {
	Rectangle getBounds(DrawingShape shape);
}
