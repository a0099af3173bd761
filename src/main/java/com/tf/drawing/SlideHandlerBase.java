package com.tf.drawing;

/** Handles editing of one shape on a slide; gives the shape's text block. */
public class SlideHandlerBase {
	protected final DrawingShape shape;

	public SlideHandlerBase(DrawingShape shape) {
		this.shape = shape;
	}

	public DrawingShape getShape() {
		return shape;
	}

	public DrawingElement getTextBlock() {
		return shape.getElement();
	}
}
