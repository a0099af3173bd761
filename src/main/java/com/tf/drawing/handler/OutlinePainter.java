package com.tf.drawing.handler;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.GeometryShape;
import com.tf.drawing.ShapeDelegator;
import java.awt.Rectangle;
import java.awt.geom.GeneralPath;

/** Makes the outline path drawn as feedback while a shape is dragged. */
public class OutlinePainter {
	public GeneralPath createOutline(DrawingShape shape, Rectangle bounds) {
		ShapeDelegator d = shape instanceof GeometryShape ? ((GeometryShape) shape).getDelegator() : null;
		return (d == null ? ShapeDelegator.DEFAULT : d).getPath(shape, bounds);
	}
}
