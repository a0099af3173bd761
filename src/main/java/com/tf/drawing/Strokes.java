package com.tf.drawing;

import java.awt.Stroke;

/** Stroke of drag feedback. */
public class Strokes {
	public static final Stroke FEEDBACK_STROKE = StrokeFactory.createStroke(1, 1);
}
