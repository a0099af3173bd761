package com.tf.drawing;

/** A shape as moved and resized by handles. */
public class BaseShape extends GeometryShape {
	public BaseShape(int shapeType) {
		super(shapeType);
	}
}
