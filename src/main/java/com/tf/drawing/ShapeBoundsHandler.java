package com.tf.drawing;

import java.awt.Rectangle;

/** Gives the position and size a shape's layout handler computed. */
public interface ShapeBoundsHandler {
	Rectangle getBounds(DrawingShape shape);
}
