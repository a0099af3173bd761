package com.tf.drawing;

import java.awt.Stroke;

/** Strokes of editor aids: grid dots, guides and resize previews. */
public class DrawingStrokes {
	public static final Stroke GRID_STROKE = StrokeFactory.createStroke(1, 2);
	public static final Stroke GUIDE_STROKE = StrokeFactory.createStroke(1, 1);
	public static final Stroke PREVIEW_STROKE = StrokeFactory.createStroke(1, 1);
}
