package com.tf.show.slideview;

import java.awt.Point;

/** The slide view as the table tools see it: converts between view pixels and page twips. */
public interface SlideEditorContext {
	Point toActualPoint(Point view);

	Point fromScreenPoint(Point view);

	Point toScreenPoint(Point model);

	com.tf.drawing.HitResult hitTest(java.awt.event.MouseEvent e);

	java.awt.geom.Rectangle2D toScreenBounds(com.tf.drawing.BoundsRectangle r);
}
