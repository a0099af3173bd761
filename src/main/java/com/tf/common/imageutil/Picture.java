package com.tf.common.imageutil;

import java.awt.Image;

/** A stored picture as seen by the package writers: format type, encoded data and image. */
public interface Picture {
	int getType();

	ImageBuffer getImageData();

	Image getImage();
}
