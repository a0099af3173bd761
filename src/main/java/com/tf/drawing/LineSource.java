package com.tf.drawing;

/** A line format built from a colour chooser (visible when a colour is picked). */
public class LineSource extends LineFormat {
	public LineSource() {
	}

	public LineSource(boolean visible) {
		setVisible(visible);
	}
}
