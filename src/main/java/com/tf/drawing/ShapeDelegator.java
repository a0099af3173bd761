package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/** Gives the path of a geometry shape in a rectangle; DEFAULT uses the preset outline. */
public class ShapeDelegator {
	public static final ShapeDelegator DEFAULT = new ShapeDelegator();

	public GeneralPath getPath(DrawingShape shape, Rectangle bounds) {
		return ShapeRenderer.outline(shape.getShapeType(), bounds);
	}
}
