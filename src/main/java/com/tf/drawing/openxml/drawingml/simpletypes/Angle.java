package com.tf.drawing.openxml.drawingml.simpletypes;

/** A DrawingML angle (ST_Angle) in 60000ths of a degree. */
public final class Angle {
	private final int value;

	private Angle(int value) {
		this.value = value;
	}

	public static Angle fromDegrees(double degrees) {
		return new Angle((int) Math.round(degrees * 60000));
	}

	public int getValue() {
		return value;
	}
}
