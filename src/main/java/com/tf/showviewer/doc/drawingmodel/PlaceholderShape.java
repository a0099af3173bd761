package com.tf.showviewer.doc.drawingmodel;

/** A shape that is a placeholder. */
public interface PlaceholderShape {
	int getPlaceholderType();

	int getPlaceholderIndex();
}
