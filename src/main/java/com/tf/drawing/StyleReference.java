package com.tf.drawing;

/** A reference into the theme's style matrix: index, colour and alpha (0..255, 255 opaque). */
public class StyleReference {
	protected int index;
	protected int alpha = 255;
	protected DrawingColor color;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public DrawingColor getColor() {
		return color;
	}

	public void setColor(DrawingColor c) {
		color = c;
	}
}
