package com.tf.showviewer.text.outlineview;

/** How a drop lands in the outline: 0 inside the text, 1 before a node, 2 after it. */
public class OutlineState {
	private int mode;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}
}
