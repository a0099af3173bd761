package com.tf.drawing;

/** The handler of a shape that holds text. */
public class TextShapeHandler extends SlideHandlerBase {
	public TextShapeHandler(DrawingShape shape) {
		super(shape);
	}
}
