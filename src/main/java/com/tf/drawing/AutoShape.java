package com.tf.drawing;

/** A preset-geometry shape (rectangle, ellipse, arrow, ...) that can hold text. */
public class AutoShape extends BasicShape {
	public AutoShape() {
		super(1);
	}

	public AutoShape(int shapeType) {
		super(shapeType);
	}
}
