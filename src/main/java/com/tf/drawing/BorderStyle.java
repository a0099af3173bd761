package com.tf.drawing;

/** A table border style picked in the border tools: colour, width (points) and dash style. */
public class BorderStyle {
	private final DrawingColor color;
	private final float width;
	private final int dash;

	public BorderStyle(DrawingColor color, float width, int dash) {
		this.color = color;
		this.width = width;
		this.dash = dash;
	}

	public DrawingColor getColor() {
		return color;
	}

	public float getWidth() {
		return width;
	}

	public int getDash() {
		return dash;
	}
}
