package com.tf.showviewer.common.image;

import com.tf.common.imageutil.ImageBuffer;

/** Turns converted images into the bytes of a package media part. */
public class ImageSerializer {
	public static byte[] serialize(ImageBuffer image) {
		return image.getBytes();
	}
}
