package com.tf.drawing.util;

/** Classifies shape type numbers (the binary drawing format's shape types: 0 freeform, 20 line, 32-40 connectors, 75 picture). */
public class ShapeTypeUtil {
	public static boolean isLine(int type) {
		return type == 20 || type >= 32 && type <= 40;
	}

	/** Lines, connectors and arcs: shapes drawn as an open stroke, not snapped by their box. */
	public static boolean isLineType(int type) {
		return isLine(type) || type == 19;
	}

	public static boolean isFreeformType(int type) {
		return type == 0;
	}

	/** Shapes moved by translating their path: freeforms and lines. */
	public static boolean isPathType(int type) {
		return isFreeformType(type) || isLineType(type);
	}

	/** Shapes that cannot be resized by dragging: embedded controls (201). */
	public static boolean isFixedSizeType(int type) {
		return type == 201;
	}
}
