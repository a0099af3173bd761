package com.tf.showviewer.text;

/** One tab stop of a paragraph: position in master units and alignment (0 left, 1 center, 2 right, 3 decimal). */
public class TabStop {
	private final float position;
	private final int alignment;

	public TabStop(float position, int alignment) {
		this.position = position;
		this.alignment = alignment;
	}

	public float getPosition() {
		return position;
	}

	public int getAlignment() {
		return alignment;
	}
}
