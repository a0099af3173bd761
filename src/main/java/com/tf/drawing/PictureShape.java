package com.tf.drawing;

/** A picture frame shape (preset type 75). */
public class PictureShape extends GeometryShape {
	public PictureShape() {
		super(75);
	}
}
