package com.tf.drawing;

import java.awt.Rectangle;

/** Gives the anchor rectangle of a shape. */
public interface AnchorBounds {
	Rectangle getRectangle(DrawingShape shape);
}
