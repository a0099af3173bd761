package com.tf.showviewer.text;

import javax.swing.text.AttributeSet;

/** A saved run of a document: range, a copy of its attributes and whether it is a character (not paragraph) run. */
public class StyleRun {
	public final int offset;
	public final int length;
	public final AttributeSet attributes;
	public final boolean characterRun;

	public StyleRun(int offset, int length, AttributeSet attributes, boolean characterRun) {
		this.offset = offset;
		this.length = length;
		this.attributes = attributes;
		this.characterRun = characterRun;
	}
}
