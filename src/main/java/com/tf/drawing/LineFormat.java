/*
 * Holds a shape's outline settings as typed getters and setters over PropertyMap keys. Each getter
 * reads its PropertyId default while the key is unset, so a new LineFormat reads as visible, 0.75
 * points wide, dash 0, no arrows and image reference -1.
 */
package com.tf.drawing;

/** Outline of a shape: visible or not, colour, width (points), dash, compound type, arrows. */
public class LineFormat extends PropertyMap {
	public static final PropertyId VISIBLE = new PropertyId("visible", Boolean.TRUE);
	public static final PropertyId COLOR = new PropertyId("color", new DrawingColor(0));
	public static final PropertyId WIDTH = new PropertyId("width", 0.75);
	/** Dash style: 0 solid, others dashed kinds. */
	public static final PropertyId DASH = new PropertyId("dash", 0);
	public static final PropertyId COMPOUND = new PropertyId("compound", 0);
	public static final PropertyId START_ARROW = new PropertyId("startArrow", 0);
	public static final PropertyId END_ARROW = new PropertyId("endArrow", 0);
	/**
	 * The default -1 means no picture index is set.
	 */
	public static final PropertyId IMAGE_REF = new PropertyId("imageRef", -1);
	public static final PropertyId LINK_STATE = new PropertyId("linkState", 0);

	public boolean isVisible() {
		return getBooleanProperty(VISIBLE);
	}

	public void setVisible(boolean b) {
		setProperty(VISIBLE, b);
	}

	public ColorSource getColor() {
		Object c = getProperty(COLOR);
		// A value stored through setColor, or the default, is a DrawingColor, so it is wrapped in
		// a new ColorSource. A ColorSource stored directly is returned as it is.
		return c instanceof ColorSource ? (ColorSource) c : new ColorSource((DrawingColor) c);
	}

	public void setColor(DrawingColor c) {
		setProperty(COLOR, c);
	}

	public FillValue getLineValue() {
		// An invisible outline yields null rather than a value, so callers get nothing to paint.
		return isVisible() ? FillValue.of(getColor()) : null;
	}

	public double getWidth() {
		// The stored value is read through Number, so an int set under this key still works; a
		// non-number would throw.
		return ((Number) getProperty(WIDTH)).doubleValue();
	}

	public void setWidth(double points) {
		setProperty(WIDTH, points);
	}

	public int getLineStyle() {
		return getIntProperty(DASH);
	}

	public void setLineStyle(int dash) {
		setProperty(DASH, dash);
	}

	public void setCompoundType(int t) {
		setProperty(COMPOUND, t);
	}

	public void setStartArrow(int a) {
		setProperty(START_ARROW, a);
	}

	public void setEndArrow(int a) {
		setProperty(END_ARROW, a);
	}

	public int getImageRef() {
		return getIntProperty(IMAGE_REF);
	}

	public void setImageRef(int ref) {
		setProperty(IMAGE_REF, ref);
	}

	public void setLinkState(int s) {
		setProperty(LINK_STATE, s);
	}

	public LineFormat copy() {
		// PropertyMap.clone gives the copy its own map and copies nested maps and colours, so
		// editing the copy leaves this outline unchanged.
		return (LineFormat) clone();
	}
}
