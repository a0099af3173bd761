package com.tf.common.imageutil;

import java.awt.Image;

/** A stored image as seen by theme and template code: format type, image and rendering parameters. */
public interface ImageInfo {
	int getFormat();

	Image getImage();

	MetafileOption getParams();
}
