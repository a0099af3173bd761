package com.tf.drawing;

import com.tf.common.imageutil.ImageData;

/** Looks up a document picture by index. */
public interface ImageBag {
	ImageData getImage(int index);
}
