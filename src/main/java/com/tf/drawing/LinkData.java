package com.tf.drawing;

/** Where a page's linked content (e.g. its layout or master) comes from. */
public class LinkData {
	private final Object source;

	public LinkData(Object source) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}
}
