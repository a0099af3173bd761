package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/** Builds the outline of a shape's preset geometry inside a rectangle (flips and rotation applied by callers). */
public class ShapeRenderer implements ShapeGeometry {
	public static final ShapeRenderer DEFAULT = new ShapeRenderer();

	/** Outline of a preset type: 2 rounded rectangle, 3 ellipse, 4 diamond, 5 triangle, 20 line, else rectangle. */
	public static GeneralPath outline(int shapeType, Rectangle2D r) {
		double x = r.getX(), y = r.getY(), w = r.getWidth(), h = r.getHeight();
		switch (shapeType) {
		case 2:
			double a = Math.min(w, h) / 3;
			return new GeneralPath(new RoundRectangle2D.Double(x, y, w, h, a, a));
		case 3:
			return new GeneralPath(new Ellipse2D.Double(x, y, w, h));
		case 20:
			return new GeneralPath(new Line2D.Double(x, y, x + w, y + h));
		case 4:
		case 5:
			GeneralPath p = new GeneralPath();
			p.moveTo(x + w / 2, y);
			if (shapeType == 4) {
				p.lineTo(x + w, y + h / 2);
				p.lineTo(x + w / 2, y + h);
				p.lineTo(x, y + h / 2);
			} else {
				p.lineTo(x + w, y + h);
				p.lineTo(x, y + h);
			}
			p.closePath();
			return p;
		default:
			return new GeneralPath(r);
		}
	}

	public GeneralPath getOutline(DrawingShape shape, Rectangle bounds) {
		return outline(shape.getShapeType(), bounds);
	}

	public Rectangle getBounds(DrawingShape shape) {
		return shape.getBounds().toRectangle();
	}
}
