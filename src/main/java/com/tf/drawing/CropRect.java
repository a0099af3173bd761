package com.tf.drawing;

/** The visible part of a picture as fractions of the image: left, top, right and bottom edges (0,0,1,1 = all). */
public class CropRect {
	private final double left, top, right, bottom;

	public CropRect(double left, double top, double right, double bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public double getLeft() {
		return left;
	}

	public double getTop() {
		return top;
	}

	public double getRight() {
		return right;
	}

	public double getBottom() {
		return bottom;
	}
}
