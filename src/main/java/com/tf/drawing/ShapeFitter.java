package com.tf.drawing;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/** Scales and moves an outline from its own bounds into a target rectangle. */
public class ShapeFitter {
	private final Rectangle2D from;

	public ShapeFitter(Rectangle2D from) {
		this.from = from;
	}

	public Shape fit(Shape s, Rectangle2D to) {
		double sx = from.getWidth() == 0 ? 1 : to.getWidth() / from.getWidth();
		double sy = from.getHeight() == 0 ? 1 : to.getHeight() / from.getHeight();
		AffineTransform t = new AffineTransform();
		t.translate(to.getX(), to.getY());
		t.scale(sx, sy);
		t.translate(-from.getX(), -from.getY());
		return t.createTransformedShape(s);
	}
}
