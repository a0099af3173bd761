/*
 * Holds a shape's shadow settings as typed getters over PropertyMap keys. Unset keys read their
 * defaults: type 0, offsets 25400 EMU on each axis, scale 1, origin 0 and colour black.
 */
package com.tf.drawing;

/** Shadow of a shape: type, offset (EMU), scale and origin. */
public class ShadowFormat extends PropertyMap {
	public static final PropertyId TYPE = new PropertyId("type", 0);
	public static final PropertyId OFFSET_X = new PropertyId("offsetX", 25400.0);
	public static final PropertyId OFFSET_Y = new PropertyId("offsetY", 25400.0);
	public static final PropertyId SCALE_X = new PropertyId("scaleX", 1.0);
	public static final PropertyId SCALE_Y = new PropertyId("scaleY", 1.0);
	public static final PropertyId ORIGIN_X = new PropertyId("originX", 0.0);
	public static final PropertyId ORIGIN_Y = new PropertyId("originY", 0.0);
	/** The colour of the shadow (drawn at 31 % opacity). */
	public static final PropertyId COLOR = new PropertyId("color", java.awt.Color.BLACK);

	public int getType() {
		return getIntProperty(TYPE);
	}

	private double doubleProperty(PropertyId k) {
		// The getters built on this helper assume the set value is a Number; any other type throws
		// ClassCastException.
		return ((Number) getProperty(k)).doubleValue();
	}

	public double getOffsetX() {
		return doubleProperty(OFFSET_X);
	}

	public double getOffsetY() {
		return doubleProperty(OFFSET_Y);
	}

	public double getScaleX() {
		return doubleProperty(SCALE_X);
	}

	public double getScaleY() {
		return doubleProperty(SCALE_Y);
	}

	public double getOriginX() {
		return doubleProperty(ORIGIN_X);
	}

	public java.awt.Color getColor() {
		// A value set under COLOR must be a java.awt.Color, or this cast throws.
		return (java.awt.Color) getProperty(COLOR);
	}

	public double getOriginY() {
		return doubleProperty(ORIGIN_Y);
	}
}
