package com.tf.drawing;

import java.awt.Rectangle;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

/** Builds the outline of a shape's preset geometry inside a rectangle (flips and rotation applied by callers). */
public class ShapeRenderer implements ShapeGeometry {
	public static final ShapeRenderer DEFAULT = new ShapeRenderer();
	/**
	 * The default forms of the elbow (33-36) and curved (37-40) connectors, from the top left to the bottom right corner: the
	 * points an elbow bends at and ends, or the two control points and the end of each curve, as parts of the width and height.
	 */
	private static final double[][] CONNECTORS = { { 1, 0, 1, 1 }, { .5, 0, .5, 1, 1, 1 }, { .5, 0, .5, .5, 1, .5, 1, 1 },
			{ .5, 0, .5, 1, 1, 1 }, { .5, 0, 1, .5, 1, 1 }, { .25, 0, .5, .25, .5, .5, .5, .75, .75, 1, 1, 1 },
			{ .25, 0, .5, .125, .5, .25, .5, .375, .625, .5, .75, .5, .875, .5, 1, .75, 1, 1 },
			{ .25, 0, .5, .125, .5, .25, .5, .375, .5, .5, .5, .5, .5, .5, .5, .625, .5, .75, .5, .875, .75, 1, 1, 1 } };

	/**
	 * Outline of a preset type: 2 rounded rectangle, 3 ellipse, 4 diamond, 5 triangle, 19 arc (the ellipse's top right quarter),
	 * 20 line and 32 straight connector (corner to corner), 33-40 elbow and curved connectors, else rectangle.
	 */
	public static GeneralPath outline(int shapeType, Rectangle2D r) {
		double x = r.getX(), y = r.getY(), w = r.getWidth(), h = r.getHeight();
		switch (shapeType) {
		case 2:
			double a = Math.min(w, h) / 3;
			return new GeneralPath(new RoundRectangle2D.Double(x, y, w, h, a, a));
		case 3:
			return new GeneralPath(new Ellipse2D.Double(x, y, w, h));
		case 19:
			return new GeneralPath(new Arc2D.Double(x, y, w, h, 90, -90, Arc2D.OPEN));
		case 20:
		case 32:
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
			if (shapeType < 33 || shapeType > 40)
				return new GeneralPath(r);
			GeneralPath c = new GeneralPath();
			c.moveTo(x, y);
			double[] f = CONNECTORS[shapeType - 33];
			for (int i = 0; i < f.length; i += shapeType < 37 ? 2 : 6)
				if (shapeType < 37)
					c.lineTo(x + w * f[i], y + h * f[i + 1]);
				else
					c.curveTo(x + w * f[i], y + h * f[i + 1], x + w * f[i + 2], y + h * f[i + 3], x + w * f[i + 4], y + h * f[i + 5]);
			return c;
		}
	}

	public GeneralPath getOutline(DrawingShape shape, Rectangle bounds) {
		return outline(shape.getShapeType(), bounds);
	}

	public Rectangle getBounds(DrawingShape shape) {
		return shape.getBounds().toRectangle();
	}
}
