package com.tf.drawing.util;

import java.awt.geom.AffineTransform;

import com.tf.drawing.DrawingShape;

/** Outline transform of a shape being drawn or dragged. */
public class TransformUtils {
	public static AffineTransform createTransform(DrawingShape shape, double cx, double cy) {
		return TransformUtil.createTransform(shape, cx, cy);
	}
}
