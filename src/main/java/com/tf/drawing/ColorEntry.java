package com.tf.drawing;

/** A gradient stop: a colour at a position (0..1). */
public class ColorEntry {
	private final ColorSource color;
	private final double position;

	public ColorEntry(ColorSource color, double position) {
		this.color = color;
		this.position = position;
	}

	public ColorSource getColor() {
		return color;
	}

	public double getPosition() {
		return position;
	}
}
