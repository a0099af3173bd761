package com.tf.drawing.util;

/** Numeric helpers for drawing geometry. */
public class MathUtil {
	/** Brings {@code v} into [min, max) by adding or subtracting the range, e.g. -90 into [0, 360) gives 270. */
	public static double normalize(double v, double min, double max) {
		double r = max - min, m = (v - min) % r;
		return (m < 0 ? m + r : m) + min;
	}
}
