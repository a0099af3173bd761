package com.tf.drawing;

import java.awt.Rectangle;

/** Gives the rectangle a shape occupies on its page. */
public interface ClientAnchor {
	Rectangle getBounds(DrawingShape shape);
}
