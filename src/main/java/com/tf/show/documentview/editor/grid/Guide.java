package com.tf.show.documentview.editor.grid;

/** A guide line across the slide: horizontal (0) or vertical (1), at a fraction of the page height or width. */
public class Guide {
	private final int orientation;
	private double position;

	public Guide(int orientation, double position) {
		this.orientation = orientation;
		this.position = position;
	}

	public int getOrientation() {
		return orientation;
	}

	public double getPosition() {
		return position;
	}

	public void setPosition(double p) {
		position = Math.max(0, Math.min(1, p));
	}
}
