package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

/** A free-standing attribute set used to build and snapshot text or paragraph attributes. */
public class ParagraphAttributes extends SimpleAttributeSet implements TextAttributes {

	public ParagraphAttributes() {
	}

	public ParagraphAttributes(AttributeSet source) {
		super(source);
	}

	public void setAttribute(Object key, Object value) {
		addAttribute(key, value);
	}

	public ParagraphAttributes copy() {
		return new ParagraphAttributes(this);
	}
}
