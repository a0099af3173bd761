package com.tf.drawing;

/** A text box shape (preset type 202). */
public class TextBox extends GeometryShape {
	public TextBox() {
		super(202);
	}
}
