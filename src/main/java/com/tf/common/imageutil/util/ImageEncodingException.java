package com.tf.common.imageutil.util;

/** An image could not be encoded (no pixels, or no encoder for the format). */
public class ImageEncodingException extends Exception {

	public ImageEncodingException(String message) {
		super(message);
	}
}
