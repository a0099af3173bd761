package com.tf.showviewer.doc;

/** Attributes of a layout placeholder: whether it takes text only. */
public class PlaceholderAttributes {
	private boolean textOnly;

	public PlaceholderAttributes() {
	}

	public PlaceholderAttributes(boolean textOnly) {
		this.textOnly = textOnly;
	}

	public boolean isTextOnly() {
		return textOnly;
	}
}
