/*
 * Holds a shape's fill as a property map, with each key declared with its default value, and the
 * getters and setters reading and writing those keys. copy() clones the map so callers can change
 * a fill without sharing it.
 */
package com.tf.drawing;

/** Fill of a shape: filled or not, colour, opacity, fill type and picture reference. */
public class FillSource extends PropertyMap {
	public static final PropertyId FILLED = new PropertyId("filled", Boolean.TRUE);
	public static final PropertyId COLOR = new PropertyId("color", DrawingColor.DEFAULT_FILL);
	public static final PropertyId OPACITY = new PropertyId("opacity", 1.0);
	/** Fill type: 0 solid ... 9 background. */
	public static final PropertyId TYPE = new PropertyId("type", 0);
	public static final PropertyId IMAGE_REF = new PropertyId("imageRef", -1);
	public static final PropertyId COLOR_SCHEME = new PropertyId("colorScheme", null);

	public FillSource() {
	}

	/**
	 * FillSource(false) is what DrawingShape.getFillFormat returns when neither the shape nor its
	 * masters set a fill.
	 */
	public FillSource(boolean filled) {
		setVisible(filled);
	}

	public boolean isFilled() {
		return getBooleanProperty(FILLED);
	}

	public void setVisible(boolean filled) {
		setProperty(FILLED, filled);
	}

	public ColorSource getColor() {
		Object c = getProperty(COLOR);
		// The stored colour may be a plain DrawingColor (the default, or one given to setColor);
		// that is wrapped in a new ColorSource, while a ColorSource is returned as is.
		return c instanceof ColorSource ? (ColorSource) c : new ColorSource((DrawingColor) c);
	}

	public ColorSource getForeColor() {
		return getColor();
	}

	public void setColor(DrawingColor c) {
		setProperty(COLOR, c);
	}

	public FillValue getFillValue() {
		// An unfilled fill gives null rather than its unused colour.
		return isFilled() ? FillValue.of(getColor()) : null;
	}

	public double getOpacity() {
		return ((Number) getProperty(OPACITY)).doubleValue();
	}

	public void setOpacity(double o) {
		setProperty(OPACITY, o);
	}

	public int getFillType() {
		return getIntProperty(TYPE);
	}

	public void setFillType(int t) {
		setProperty(TYPE, t);
	}

	public int getImageRef() {
		return getIntProperty(IMAGE_REF);
	}

	public void setImageRef(int ref) {
		setProperty(IMAGE_REF, ref);
	}

	public ColorScheme getColorScheme() {
		return (ColorScheme) getProperty(COLOR_SCHEME);
	}

	public void setColorScheme(ColorScheme cs) {
		setProperty(COLOR_SCHEME, cs);
	}

	/**
	 * DrawingShape.setColor and GroupShape.setFillFormat take such copies before changing or
	 * handing out a fill.
	 */
	public FillSource copy() {
		return (FillSource) clone();
	}
}
