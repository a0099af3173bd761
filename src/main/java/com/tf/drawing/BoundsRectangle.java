/*
 * A mutable rectangle in twips that serves each anchor, bounds and locator interface it
 * implements. The interface methods ignore their shape argument and build a fresh Rectangle or
 * Point from the four fields on each call, so changing a returned value leaves this object
 * unchanged. Left and top are the same values as x and y.
 */
package com.tf.drawing;

import java.awt.Point;
import java.awt.Rectangle;

/** The anchor rectangle of a shape in page coordinates (twips). */
public class BoundsRectangle implements AnchorBounds, ClientAnchor, GroupAnchor, ShapeBounds, ShapeGeometry, ShapeLocator {
	/**
	 * The public fields can be changed directly, and equals and hashCode follow them. An instance
	 * used as a hash key must not be changed while stored.
	 */
	public int x, y, width, height;

	public BoundsRectangle(Rectangle r) {
		x = r.x;
		y = r.y;
		width = r.width;
		height = r.height;
	}

	public BoundsRectangle(int x, int y, int width, int height) {
		this(new Rectangle(x, y, width, height));
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getLeft() {
		return x;
	}

	public int getTop() {
		return y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setWidth(int w) {
		width = w;
	}

	public void setHeight(int h) {
		height = h;
	}

	public Rectangle toRectangle() {
		return new Rectangle(x, y, width, height);
	}

	public Rectangle getRectangle() {
		return toRectangle();
	}

	public java.awt.Shape getShape() {
		return toRectangle();
	}

	public Rectangle getRectangle(DrawingShape shape) {
		return toRectangle();
	}

	public Rectangle getBounds(DrawingShape shape) {
		return toRectangle();
	}

	public Point getOrigin(DrawingShape shape) {
		return new Point(x, y);
	}

	public BoundsRectangle copy() {
		return new BoundsRectangle(x, y, width, height);
	}

	/**
	 * Only another BoundsRectangle with the same four values is equal; a plain Rectangle with
	 * those values is not.
	 */
	public boolean equals(Object o) {
		return o instanceof BoundsRectangle && toRectangle().equals(((BoundsRectangle) o).toRectangle());
	}

	public int hashCode() {
		return toRectangle().hashCode();
	}

	public String toString() {
		return "BoundsRectangle[" + x + "," + y + "," + width + "," + height + "]";
	}
}
