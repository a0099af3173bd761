package com.tf.drawing;

import java.awt.BasicStroke;
import java.awt.Stroke;

/** Strokes for drawing lines of a given width and dash style (0 solid, 1 dash, 2 dot, 3 dash-dot). */
public class StrokeFactory {
	public static final Stroke DEFAULT_STROKE = new BasicStroke(1);

	public static Stroke createStroke(float width, int lineStyle) {
		float w = Math.max(1, width);
		float[] dash = lineStyle == 1 ? new float[] { 4 * w, 3 * w } : lineStyle == 2 ? new float[] { w, w }
				: lineStyle == 3 ? new float[] { 4 * w, 2 * w, w, 2 * w } : null;
		return new BasicStroke(w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, dash, 0);
	}
}
