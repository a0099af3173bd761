package com.tf.ole.property.thumbnail;

import java.awt.Dimension;
import java.awt.Graphics2D;

/** Draws the thumbnail that a document's file properties show. */
public interface ThumbnailProvider {
	/** Size of the thumbnail in device pixels. */
	Dimension getThumbnailSize();

	/** Logical size of the drawing, scaled so that its longer side is fixed. */
	Dimension getScaledSize();

	void paintThumbnail(Graphics2D g);
}
