package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;

/** Builds the drag feedback outline of a shape placed in the given bounds. */
public class OutlineBuilder {
	private final Rectangle bounds;

	public OutlineBuilder(Rectangle bounds) {
		this.bounds = bounds;
	}

	/** The outline; style 1 draws the bounding box only, other styles the shape's outline path. */
	public GeneralPath build(Shape outline, int style) {
		return new GeneralPath(style == 1 ? bounds : outline);
	}
}
