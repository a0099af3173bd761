package com.tf.drawing;

import java.awt.Stroke;

/** Stroke of the outline drawn while a shape is being drawn or moved. */
public class DrawingStyles {
	public static final Stroke OUTLINE_STROKE = StrokeFactory.createStroke(1, 2);
}
