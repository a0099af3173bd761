package com.tf.drawing;

/** A shape placed on a slide (text handlers act on it). */
public class SlideShape extends GeometryShape {
	public SlideShape(int shapeType) {
		super(shapeType);
	}
}
