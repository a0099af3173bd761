package com.tf.drawing;

/** A text shape whose text frame keeps its size. */
public class FixedTextShape extends GeometryShape {
	public FixedTextShape(int shapeType) {
		super(shapeType);
	}
}
