package com.tf.drawing.util;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShapeList;

/** Which formats a shape can take. */
public class ShapeUtil {
	/** Closed shapes can be filled (a group's fill goes to its members); lines, connectors and arcs cannot. */
	public static boolean isFillable(DrawingShape s) {
		return !ShapeTypeUtil.isLineType(s.getShapeType());
	}

	/** Every shape but a group has an outline. */
	public static boolean isLineable(DrawingShape s) {
		return !(s instanceof GroupShape);
	}

	/** The first shape of the list (or, when {@code anyShape} is false, the first selected one); null if none. */
	public static DrawingShape getTopShape(IShapeList shapes, boolean anyShape) {
		for (DrawingShape s : shapes)
			if (anyShape || s.isSelected())
				return s;
		return null;
	}
}
