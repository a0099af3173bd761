package com.tf.drawing;

/** A picture frame shape (preset type 75). */
public class PictureShape extends BasicShape {
	public PictureShape() {
		super(75);
	}
}
