package com.tf.drawing;

/** A shape on a page as moved and resized by handles: the base of every page shape. */
public class BaseShape extends DrawingShape {
	public BaseShape() {
	}

	public BaseShape(int shapeType) {
		super(shapeType);
	}
}
