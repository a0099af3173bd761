package com.tf.drawing.vml.model;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingShape;

/** A line shape as a v:line element from one point to another, in points; by default the diagonal of its bounds. */
public class VmlLine extends VmlShape {
	private float fromX, fromY, toX, toY;

	public VmlLine(DrawingShape shape) {
		super(shape, "v:line");
		if (shape != null) {
			BoundsRectangle b = shape.getBounds();
			fromX = b.x / 20f;
			fromY = b.y / 20f;
			toX = (b.x + b.width) / 20f;
			toY = (b.y + b.height) / 20f;
		}
	}

	public float getFromX() {
		return fromX;
	}

	public void setFromX(float x) {
		fromX = x;
	}

	public float getFromY() {
		return fromY;
	}

	public void setFromY(float y) {
		fromY = y;
	}

	public float getToX() {
		return toX;
	}

	public void setToX(float x) {
		toX = x;
	}

	public float getToY() {
		return toY;
	}

	public void setToY(float y) {
		toY = y;
	}

	protected String getPathAttributes() {
		return "from=\"" + fromX + "pt," + fromY + "pt\" to=\"" + toX + "pt," + toY + "pt\"";
	}
}
