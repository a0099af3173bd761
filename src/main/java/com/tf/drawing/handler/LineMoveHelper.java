package com.tf.drawing.handler;

import com.tf.drawing.GeometryShape;
import java.awt.Rectangle;

/** Keeps the move of a turned line along its own direction. */
public class LineMoveHelper {
	/** The move (dx, dy) projected on the line's direction when it is turned (rotationAction != 0), else unchanged. */
	public static int[] constrainMove(GeometryShape shape, GeometryShape copy, int dx, int dy, int rotationAction, Rectangle bounds) {
		if (rotationAction == 0 || bounds.width == 0 && bounds.height == 0)
			return new int[] { dx, dy };
		double a = Math.toRadians(shape.getRotation()) + Math.atan2(bounds.height, bounds.width);
		double ux = Math.cos(a), uy = Math.sin(a), d = dx * ux + dy * uy;
		return new int[] { (int) Math.round(d * ux), (int) Math.round(d * uy) };
	}
}
