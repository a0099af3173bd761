package com.tf.showviewer.text.outlineview;

/** A range [start, end) of the outline text. */
public class OutlineRange {
	private final int start, end;

	public OutlineRange(int start, int end) {
		this.start = Math.min(start, end);
		this.end = Math.max(start, end);
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public int getLength() {
		return end - start;
	}
}
