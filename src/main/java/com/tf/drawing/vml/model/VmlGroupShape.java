package com.tf.drawing.vml.model;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.vml.parser.VmlTags;

/** A group of shapes as a v:group element; subclasses write the children. */
public class VmlGroupShape extends VmlShape {
	public VmlGroupShape(DrawingShape shape) {
		super(shape, VmlTags.GROUP);
	}
}
