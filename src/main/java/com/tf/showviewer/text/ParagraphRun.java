package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

/** A snapshot of one character run: its range and its attributes. */
public class ParagraphRun extends SimpleAttributeSet implements EditableTextAttributes {
	private final int start, end;

	public ParagraphRun(int start, int end, AttributeSet attributes) {
		super(attributes);
		this.start = start;
		this.end = end;
	}

	public TextAttributes getAttributes() {
		return this;
	}

	public int getStartOffset() {
		return start;
	}

	public int getEndOffset() {
		return end;
	}
}
