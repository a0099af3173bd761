package com.tf.showviewer.text.event;

import java.util.EventObject;

/** A change of the text between two offsets of a document. */
public class TextEvent extends EventObject {
	private final int start, end;

	public TextEvent(Object source, int start, int end) {
		super(source);
		this.start = start;
		this.end = end;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}
}
