package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

/** A detached copy of the attributes of a paragraph, to be applied elsewhere. */
public class TextStyle extends SimpleAttributeSet implements TextAttributes {
	public TextStyle(AttributeSet a) {
		super(a);
	}

	public TextStyle copy() {
		return new TextStyle(this);
	}
}
