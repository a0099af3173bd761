package com.tf.drawing;

import java.awt.Point;

/** Gives the top-left corner of a shape on its page. */
public interface ShapeLocator {
	Point getOrigin(DrawingShape shape);
}
