package com.tf.drawing.util;

import java.awt.geom.AffineTransform;

import com.tf.drawing.DrawingShape;

/** Transforms that rotate and flip a shape's outline about a centre point. */
public class TransformUtil {
	/** Rotation by the shape's angle (degrees, clockwise) about (cx, cy). */
	public static AffineTransform createRotation(DrawingShape shape, double cx, double cy) {
		return AffineTransform.getRotateInstance(Math.toRadians(shape.getRotation()), cx, cy);
	}

	public static AffineTransform getRotationTransform(DrawingShape shape, double cx, double cy) {
		return createRotation(shape, cx, cy);
	}

	/** Flip then rotation about (cx, cy): maps the unrotated outline to where the shape is drawn. */
	public static AffineTransform createTransform(DrawingShape shape, double cx, double cy) {
		AffineTransform t = createRotation(shape, cx, cy);
		if (shape.isFlipHorizontal() || shape.isFlipVertical()) {
			t.translate(cx, cy);
			t.scale(shape.isFlipHorizontal() ? -1 : 1, shape.isFlipVertical() ? -1 : 1);
			t.translate(-cx, -cy);
		}
		return t;
	}

	public static AffineTransform getShapeTransform(DrawingShape shape, double cx, double cy) {
		return createTransform(shape, cx, cy);
	}
}
