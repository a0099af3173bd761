package com.tf.drawing.util;

import com.tf.drawing.GeometryShape;

/** Angle helpers for dragging rotated shapes. */
public class AngleUtil {
	/** The shape's rotation in quarter turns (0-3), rounded to the nearest one. */
	public static int getRotationAction(GeometryShape shape) {
		return (int) ((MathUtil.normalize(shape.getRotation(), 0, 360) + 45) / 90) % 4;
	}
}
