package com.tf.drawing;

import java.awt.Rectangle;

/** Gives the rectangle a shape occupies on its page. */
public interface GroupAnchor {
	Rectangle getBounds(DrawingShape shape);
}
