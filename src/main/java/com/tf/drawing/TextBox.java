package com.tf.drawing;

/** A text box shape (preset type 202). */
public class TextBox extends BasicShape {
	public TextBox() {
		super(202);
	}
}
