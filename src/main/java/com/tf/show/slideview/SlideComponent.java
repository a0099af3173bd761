package com.tf.show.slideview;

import java.awt.Point;

/** A component showing a slide: converts view pixels to page coordinates (twips). */
public interface SlideComponent {
	Point toModel(Point view);

	Point toViewPoint(Point model);

	java.awt.Shape toScreen(java.awt.Shape model);

	com.tf.drawing.HitResult hitTest(java.awt.event.MouseEvent e);
}
